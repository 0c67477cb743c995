/*
 * Attaches a debounced click listener from an OnlineInfoBinder to one button. Setting variable 1
 * stores the binder, raises dirty bit 0 and requests a rebind. c() clears the flags under the
 * lock, asks the binder for its click holder and applies that holder's listener.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.OnlineInfoBinder;
import com.dradalio.app.ui.view.common.CommonTextButton;

public class OnlineInfoBinding extends TaggedBinding {
    public long dirtyFlags;
    public final CommonTextButton onlineButton;

    public OnlineInfoBinding(DataBindingComponent component, View root) {
        super(component, root, 0, 0);
        dirtyFlags = -1L;
        Object[] objs = k(component, root, 2, null);
        ((ConstraintLayout) objs[0]).setTag(null);
        onlineButton = (CommonTextButton) objs[1];
        onlineButton.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 1 alone marks the initial full rebind, so the first c() pass still applies a
            // listener value (2 & 3 = 2) even though no binder is set yet, and that value is null.
            dirtyFlags = 2;
        }
        o();
    }

    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OnlineInfoBinder binder = (OnlineInfoBinder) holder;
        ClickHolder clickHolder = null;
        // bit 0: binder changed, bit 1: full rebind
        if ((dirtyFlags & 3L) != 0 && binder != null) {
            clickHolder = binder.onLineClick();
        }
        if ((dirtyFlags & 3L) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.onlineButton, clickHolder != null ? clickHolder.clickListener : null);
        }

    }

    @Override
    public boolean g() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean s(int id, Object data) {
        if (1 == id) {
            // Any other type passed for id 1 throws ClassCastException here.
            holder = (OnlineInfoBinder) data;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            o();
            return true;
        }

        // Any other variable id is reported as unhandled.
        return false;
    }

    @Override
    public boolean l(int id, Object object, int fieldId) {
        return false;
    }
}
