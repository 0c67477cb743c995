/*
 * Binds an OverlayPermissionPage to a card row by turning two actions from the page into click
 * listeners on three views. Bit 1 marks a new page from setUserInfo or setVariable, and bit 2
 * marks the first full bind, set by the constructor. executeBindings takes and clears the bits
 * under the lock, then updates only the views those bits affect.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.holder.ClickHolder;
import app.page.AllowClickAction;
import app.page.DisallowClickAction;
import app.page.OverlayPermissionPage;
import app.view.ViewExtensionsKt;

public class CardItemBinding extends ItemDetailBinding {

    /**
     * Maps three layout ids to slots 4 to 6, which the private constructor casts into the base
     * class's views.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Pending-change bits; the methods below read and write them only while holding this object's
     * lock.
     */
    public long dirtyFlags = -1L;
    public final ImageView iconView;

    static {
        viewIds.put(R.id.pc, 4);
        viewIds.put(R.id.a7l, 5);
        viewIds.put(R.id.a9b, 6);
    }

    public CardItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 7, viewIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[3]);
        ((CardView) bindings[0]).setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Replaces the all-bits start value with bit 2 alone, so the first pass runs the
            // one-time setSelected and, since mask 3 includes 2, the click wiring as well.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long currentTime;
        ClickHolder allowClickHolder;
        ClickHolder disallowClickHolder;
        OverlayPermissionPage permissionPage;
        synchronized (this) {
            currentTime = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        permissionPage = this.userInfo;
        allowClickHolder = null;
        // New holders are built on every pass that sees bit 1 or 2, and both stay null without a
        // page. Example: setUserInfo after the first bind leaves flags at 1, so 3 & 1 rewires the
        // clicks while 1 & 2 == 0 skips setSelected.
        if ((3 & currentTime) != 0 && permissionPage != null) {
            allowClickHolder = new ClickHolder(new AllowClickAction(permissionPage));
            disallowClickHolder = new ClickHolder(new DisallowClickAction(permissionPage));
        } else {
            disallowClickHolder = null;
        }

        if ((currentTime & 3) != 0) {
            // A null page passes null listeners, which clears earlier ones; iconView and countText
            // share the allow action and nameText gets the disallow action.
            ViewExtensionsKt.setOnClick(this.iconView, allowClickHolder == null ? null : allowClickHolder.clickListener);
            ViewExtensionsKt.setOnClick(this.nameText, disallowClickHolder == null ? null : disallowClickHolder.clickListener);
            ViewExtensionsKt.setOnClick(this.countText, allowClickHolder == null ? null : allowClickHolder.clickListener);
        }
        if ((currentTime & 2) != 0) {
            this.countText.setSelected(true);
        }
    }

    @Override
    public boolean setVariable(int variable, Object obj) {
        // Only variable id 26 is handled; any other id returns false so the caller knows it was
        // not applied.
        if (26 != variable) {
            return false;
        }
        setUserInfo((OverlayPermissionPage) obj);
        return true;
    }

    @Override
    public void setUserInfo(OverlayPermissionPage permissionPage) {
        this.userInfo = permissionPage;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here registers an observable, so field changes never set dirty bits.
        return false;
    }
}
