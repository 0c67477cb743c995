/*
 * Abstract data-binding holder for the liked-me list layout. It keeps its list as listView and
 * exposes the bound LikeMeViewModel and LikeMeFrag in public mutable fields that pair with the two
 * abstract setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.frag.main.match.LikeMeFrag;

import app.viewmodel2.LikeMeViewModel;

public abstract class LikeMeBinding extends ViewDataBinding {
    public static final int NO_DIRTY = 0;

    public final HRecycleView listView;
    public LikeMeViewModel likedMolderViewModel2;
    public LikeMeFrag fragment;

    /**
     * Returns whatever likedMolderViewModel2 holds. That is null until something assigns the
     * field.
     */
    public LikeMeViewModel getViewModel() {
        return likedMolderViewModel2;
    }

    /**
     * recycleView is the only view kept, as listView.
     */
    public LikeMeBinding(Object component, View rootView, int bindableVariableCount, HRecycleView recycleView) {
        super(component, rootView, bindableVariableCount);
        this.listView = recycleView;
    }

    public abstract void setViewModel(LikeMeViewModel likedMolderViewModel);

    public abstract void setFragment(LikeMeFrag likedMeFrag);

    /**
     * Inflates frag_like_me with no parent and without attaching, so the caller places the root
     * view.
     */
    public static LikeMeBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_like_me, null, false);
    }
}
