/*
 * Fills a sort popup's list view from the adapter LiveData of the PostSortPopup item, rebinding
 * when the item changes or the LiveData emits. mDirtyFlags uses bit 1 for a LiveData change, bit 2
 * for a new item and bit 4 for the first full bind, and every bind step tests the combined mask 7.
 * executeBindings re-registers the LiveData at local slot 0 on each pass. onFieldChange turns
 * notifications from that slot into bit 1, and returning true leads to a new pass.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.post.PostSortBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import app.livedata.ListLiveData;
import app.postsort.PostSortPopup;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

public class PostSortBinding extends SimpleBindingBase {
    public long mDirtyFlags;
    public final HRecycleView recyclerView;

    public PostSortBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 2, null));
    }

    private PostSortBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        HRecycleView hRecycleView = (HRecycleView) bindings[1];
        this.recyclerView = hRecycleView;
        hRecycleView.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Starting at 4 makes the first pass match mask 7 and fill the list, even if no item
            // is ever set.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        PostSortBinder postSortBinder;
        List list;
        LiveData liveData;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PostSortPopup postSortPopup = this.item;
        if ((j & 7) != 0) {
            if (postSortPopup != null) {
                liveData = postSortPopup.adapter;
                postSortBinder = postSortPopup.getBinder();
            } else {
                liveData = null;
                postSortBinder = null;
            }
            // Registering on every pass moves observation to the current item's LiveData, and it
            // passes null when there is no item.
            updateLiveDataRegistration(0, liveData);
            list = liveData != null ? (List) liveData.getValue() : null;
        } else {
            list = null;
            postSortBinder = null;
        }
        if ((j & 7) != 0) {
            // For example, after setItem(null) the flags are 2, so setItems receives a null list
            // and a null binder.
            ListBindingAdapter.setItems(this.recyclerView, list, postSortBinder, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        boolean changed = false;
        if (i2 != 0) {
            return false;
        }
        ListLiveData listLiveData = (ListLiveData) obj;
        // Only change id 0 on slot 0 marks the list dirty. Any other id returns false and no
        // rebind follows.
        if (i3 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int i2, Object obj) {
        if (26 != i2) {
            return false;
        }
        setItem((PostSortPopup) obj);
        return true;
    }

    @Override
    public void setItem(PostSortPopup postSortPopup) {
        this.item = postSortPopup;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
}
