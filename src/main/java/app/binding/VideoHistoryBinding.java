/*
 * Binds a video history card. A VideoHistoryData supplies the items for the list. A
 * VideoHistoryListBinder supplies the item binder, the list's layout manager and the click holder
 * for primaryView. Both arrive through setVariable, which sets a bit and requests a rebind for
 * each. Nothing is observed. executeBindings reapplies the listener and layout manager only when
 * the list binder changes, and resets the items when either variable changes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.VideoHistoryBinder;
import com.dradalio.app.bind.binder.im.VideoHistoryListBinder;
import com.dradalio.app.model.im.VideoHistoryData;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

public class VideoHistoryBinding extends ContentBinding2 {

    /**
     * Bits: 0x1 data, 0x2 list binder, 0x4 full refresh.
     */
    public long dirtyFlags = -1L;

    public VideoHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // No view-id map is passed; the private constructor reads the three slots by index.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    private VideoHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (HRecycleView) bindings[1]);
        ((ImageView) this.primaryView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((HRecycleView) this.secondaryView).setTag(null);
        root.setTag(R.id.gr, this);
        // mark every binding as dirty
        synchronized(this) {
            // The full-refresh bit lies in both masks 0x6 and 0x7, so the first pass sets the
            // listener, the layout manager and the items.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
            // Any id other than 20 or 1 changes nothing and returns false.
            if (20 == variableId) {
                data = (VideoHistoryData) variableValue;
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(20);
                requestRebind();
            }
            else if (1 == variableId) {
                binder1 = (VideoHistoryListBinder) variableValue;
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(1);
                requestRebind();
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VideoHistoryData data = (VideoHistoryData) this.data;
        VideoHistoryListBinder historyListBinder = (VideoHistoryListBinder) this.binder1;
        // Example: setting only new data gives bits 0x1, so listDirty is nonzero but 0x6 is not.
        // The items are reset while the listener and layout manager stay as they were.
        long listDirty = dirtyFlags & 0x7L;
        List theFirstFour;
        VideoHistoryBinder binder;
        LinearLayoutManager videoHistoryLayoutManager;
        ClickHolder goToDetail;

        if (listDirty != 0L) {
            // Null data or a null list binder passes null items or a null item binder to setItems.
            theFirstFour = data != null ? data.getTheFirstFour() : null;
            binder = historyListBinder != null ? historyListBinder.getBinder() : null;
            if ((dirtyFlags & 0x6L) != 0L && historyListBinder != null) {
                videoHistoryLayoutManager = historyListBinder.getVideoHistoryLayoutManager();
                goToDetail = historyListBinder.getGoToDetail();
            } else {
                goToDetail = null;
                videoHistoryLayoutManager = null;
            }
        } else {
            theFirstFour = null;
            goToDetail = null;
            binder = null;
            videoHistoryLayoutManager = null;
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // A missing holder clears the click listener. The layout manager is replaced before
            // the items are set below, so new items land in the current manager.
            ViewExtensionsKt.setOnClickDebounced((ImageView) this.primaryView, goToDetail != null ? goToDetail.clickListener : null);
            ((HRecycleView) this.secondaryView).setLayoutManager(videoHistoryLayoutManager);
        }
        if (listDirty != 0L) {
            // The item binder is re-read on every list pass, so a new list binder also changes how
            // the existing items are bound.
            ListBindingAdapter.setItems((HRecycleView) this.secondaryView, theFirstFour, binder, null);
        }
    }
}
