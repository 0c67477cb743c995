/*
 * Binds a post list screen to a PostCategoryFrag and a PostViewModel. The fragment supplies the
 * header row's click holder and visibility, the recycler's layout manager, the refresh callback,
 * the load-more holder and an item binder. The view model supplies a LiveData of posts, which is
 * observed in local slot 0. Setters and the LiveData callback only OR bits into mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits, then updates each group of
 * views only when one of that group's bits is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.item.BaseBindingItem;
import app.holder.ClickHolder;
import app.holder.LoadMoreHolder;
import app.list.LayoutManagerFactory;
import app.post.publish.PostViewModel;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;
import text2.CallbackHolder;
import app.binding.adapter.RefreshBindingAdapter;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

public class PostCategoryBinding2 extends PostCategoryBinding {

    public PostCategoryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }
    private PostCategoryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed on is the count of observed local fields, matching the single slot 0 used
        // for viewModel.posts below.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (HRecycleView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Here id 26 selects the fragment and id 45 the view model; an unmatched id returns false
        // without touching the flags.
        if (26 == variableId) {
            setFragment((PostCategoryFrag) variable);
        }
        else if (45 == variableId) {
            setViewModel((PostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(PostCategoryFrag Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(PostViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostCategoryFrag fragment = this.mFragment;
        PostViewModel viewModel = this.viewModel;
        int fragmentShowFuncVisibility = View.VISIBLE;
        CallbackHolder fragmentRespondClickHolder;
        ClickHolder fragmentHeadClickHolder;
        LayoutManagerFactory fragmentLmfGetValue;
        LoadMoreHolder fragmentLoadMore;
        BaseBindingItem<PostItem> fragmentBinder;
        List viewModelPostsGetValue;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xa is the fragment bit plus the initial bit, so a pass caused only by the view
            // model or its posts skips every fragment getter in this block.
            long fragmentDirty = dirtyFlags & 0xaL;
            if (fragmentDirty != 0) {
                boolean fragmentShowFunc;
                if (fragment != null) {
                    fragmentRespondClickHolder = fragment.getRefreshHolder();
                    fragmentShowFunc = fragment.getCanAnimate();
                    fragmentHeadClickHolder = fragment.getAddPostHolder();
                    // layoutManager's value is read once and not observed. A later change to it is picked
                    // up only when the fragment is set again.
                    fragmentLmfGetValue = fragment.getLayoutManager();
                } else {
                    fragmentShowFunc = false;
                    fragmentLmfGetValue = null;
                    fragmentHeadClickHolder = null;
                    fragmentRespondClickHolder = null;
                }
                if (fragmentDirty != 0) {
                    dirtyFlags |= fragmentShowFunc ? 0x20L : 0x10L;
                }
                if (fragmentShowFunc) {
                    fragmentShowFuncVisibility = View.VISIBLE;
                } else {
                    // The header row is removed from layout, not just hidden, when canAnimate is
                    // false.
                    fragmentShowFuncVisibility = View.GONE;
                }
            } else {
                // These defaults never reach the views: the setters that would use them run under
                // the same 0xa mask, which is zero in this branch.
                fragmentShowFuncVisibility = View.VISIBLE;
                fragmentLmfGetValue = null;
                fragmentHeadClickHolder = null;
                fragmentRespondClickHolder = null;
            }
            // The load-more holder and binder are fetched on every pass with any of the four bits
            // set, so a posts update alone still calls createBinder again before setItems.
            if (fragment != null) {
                fragmentLoadMore = fragment.getLoadMoreHolder();
                fragmentBinder = fragment.createBinder();
            } else {
                fragmentBinder = null;
                fragmentLoadMore = null;
            }
            LiveData viewModelPosts;
            if (viewModel != null) {
                viewModelPosts = viewModel.posts;
            } else {
                viewModelPosts = null;
            }
            // Registering under slot 0 is what routes later posts changes to onFieldChange; when
            // the view model is null, null is passed and any earlier observation in that slot is
            // dropped.
            updateLiveDataRegistration(0, viewModelPosts);
            if (viewModelPosts != null) {
                // The value is read only at bind time; a LiveData that has not been given a value
                // yet hands null to setItems.
                viewModelPostsGetValue = (List) viewModelPosts.getValue();
            } else {
                viewModelPostsGetValue = null;
            }
        } else {
            fragmentBinder = null;
            viewModelPostsGetValue = null;
            fragmentLmfGetValue = null;
            fragmentLoadMore = null;
            fragmentHeadClickHolder = null;
            fragmentRespondClickHolder = null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.rootLayout, fragmentHeadClickHolder != null ? fragmentHeadClickHolder.clickListener : null);
            this.rootLayout.setVisibility(fragmentShowFuncVisibility);
            ListBindingAdapter.setLayoutManager(this.recyclerView, fragmentLmfGetValue);
            RefreshBindingAdapter.setOnRefresh(this.refreshLayout, fragmentRespondClickHolder);
        }
        // Bit 3 is set by the constructor and by no setter here, so the empty-data item layout is
        // applied once, on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            ListBindingAdapter.setItemLayout(this.recyclerView, R.layout.layout_list_empty_data);
        }
        // Worked case: a posts change sets bit 0, so dirty is 0x1. The fragment block and the 0xa
        // setters are skipped, and only setItems runs, with the new list and the freshly fetched
        // binder and load-more holder.
        if ((dirtyFlags & 0xfL) != 0) {
            ListBindingAdapter.setItems(this.recyclerView, viewModelPostsGetValue, fragmentBinder, fragmentLoadMore);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPosts((NLive) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPosts(NLive ViewModelPosts, int fieldId) {
        // Only fieldId 0 marks the posts bit and returns true so a rebind follows; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // bit 0: viewModel.posts, bit 1: fragment, bit 2: viewModel, bit 3: initial full bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
