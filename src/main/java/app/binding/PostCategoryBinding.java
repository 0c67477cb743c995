/*
 * Data-binding base class for the frag_post_category layout. It keeps a root LinearLayout, a
 * swipe-refresh container and a list view, plus fragment and viewModel variables set through
 * abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.post.publish.PostViewModel;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

public abstract class PostCategoryBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public PostCategoryFrag mFragment;

    /**
     * Returns mFragment directly, which is null until something assigns it. setFragment is
     * abstract, so whether it updates this field is up to the subclass.
     */
    public PostCategoryFrag getFragment() {
        return mFragment;
    }

    public PostViewModel viewModel;

    public final SwipeRefreshLayout refreshLayout;

    public final HRecycleView recyclerView;

    public final LinearLayout rootLayout;

    /**
     * Views are assigned in the order root, list, refresh layout, which differs from the order the
     * fields are declared.
     */
    public PostCategoryBinding(Object obj, View view, int i2, LinearLayout linearLayout, HRecycleView hRecycleView, SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, view, i2);
        this.rootLayout = linearLayout;
        this.recyclerView = hRecycleView;
        this.refreshLayout = swipeRefreshLayout;
    }

    public abstract void setFragment(PostCategoryFrag postCategoryFrag);

    public abstract void setViewModel(PostViewModel postViewModel);

    public static PostCategoryBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_post_category, null, false);
    }
}
