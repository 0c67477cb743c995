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

    public PostCategoryFrag frag;

    public PostViewModel viewModel;

    public final SwipeRefreshLayout postRefresh;

    public final HRecycleView rv;

    public final LinearLayout swipeLayout;

    /**
     * All three views are kept. postRefresh is the SwipeRefreshLayout and swipeLayout is the
     * LinearLayout, so swapping the two arguments would fail on the casts at the call site.
     */
    public PostCategoryBinding(Object obj, View view, int i2, LinearLayout linearLayout, HRecycleView hRecycleView, SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, view, i2);
        this.swipeLayout = linearLayout;
        this.rv = hRecycleView;
        this.postRefresh = swipeRefreshLayout;
    }

    public abstract void setFragment(PostCategoryFrag postCategoryFrag);

    public abstract void setViewModel(PostViewModel postViewModel);
}
