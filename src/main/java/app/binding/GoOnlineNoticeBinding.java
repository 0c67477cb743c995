/*
 * Binds a notice-message row to two variables that are each stored with their own dirty bit and a
 * rebind request: a GoOnlineNoticeMessageWrapper (id 20) and a GoOnlineNoticeMsgBinder (id 1). The
 * wrapper is also registered as an observable at local slot 0, so its changes come back through
 * onFieldChange and set the same bit. executeBindings asks the binder for a click holder and for
 * content text built from the wrapper, then applies them to the two TextViews.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.GoOnlineNoticeMsgBinder;
import com.dradalio.app.model.im.msg.GoOnlineNoticeMessageWrapper;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

public class GoOnlineNoticeBinding extends MixedViewBinding {
    public static final SparseIntArray sViewIdMap;
    /**
     * Bit 1 means the wrapper changed, bit 2 the binder changed and bit 4 the first bind; mask 7
     * covers all three.
     */
    public long dirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.g8, 3);
    }

    public GoOnlineNoticeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, sViewIdMap));
    }

    // The views are mapped before the superclass receives them
    private GoOnlineNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slot 3 as the LinearLayout, slot 2 as secondView and slot 1 as
        // thirdView; slot 0 is the root FrameLayout.
        super(bindingComponent, root, 1, (LinearLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((TextView) this.thirdView).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) return false;
        GoOnlineNoticeMessageWrapper value = (GoOnlineNoticeMessageWrapper) obj;
        // Only field id 0 on the registered wrapper marks the row dirty; other field ids are
        // ignored.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 == variableId) {
            // Registering before storing keeps slot 0 tied to the current wrapper and replaces any
            // earlier one.
            this.updateRegistration(0, (GoOnlineNoticeMessageWrapper) variable);
            this.extra = (GoOnlineNoticeMessageWrapper) variable;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            this.notifyPropertyChanged(20);
            this.requestRebind();
        } else {
            if (1 != variableId) return false;
            this.fourthView = (GoOnlineNoticeMsgBinder) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        GoOnlineNoticeMessageWrapper extra;
        GoOnlineNoticeMsgBinder fourthView;
        String msgboxcontentStrmessage;
        ClickHolder clickHolder;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        extra = (GoOnlineNoticeMessageWrapper) this.extra;
        fourthView = (GoOnlineNoticeMsgBinder) this.fourthView;
        // Example: if only the wrapper changed, flags are 1 and 1 & 7 is nonzero, so both values
        // are recomputed. With no binder, both values stay null and thirdView still gets a null
        // text.
        if ((dirtyFlags & 7) == 0 || fourthView == null) {
            msgboxcontentStrmessage = null;
            clickHolder = null;
        } else {
            clickHolder = fourthView.goOnlineClick(extra);
            msgboxcontentStrmessage = fourthView.getContentStr(extra);
        }
        if ((dirtyFlags & 7) != 0) {
            // When no click holder comes back, no call is made, so any listener secondView already
            // had stays in place.
            if (clickHolder != null) {
                ViewExtensionsKt.setOnClickDebounced((TextView) this.secondView, clickHolder.clickListener);
            }
            TextBindingAdapter.setText((TextView) this.thirdView, msgboxcontentStrmessage);
        }
    }
}
