/*
 * Binds an OverlayPermissionView model and a Boolean flag onto a card that holds an animation, a
 * thumbnail and three text views. Each setter stores its value, sets a bit in dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock,
 * then updates only the views whose inputs changed. The flag drives the thumbnail's visibility,
 * and the model supplies the allow and deny click listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import app.holder.ClickHolder;
import app.page.OverlayPermissionAllowClick;
import app.page.OverlayPermissionDenyClick;
import app.page.OverlayPermissionView;
import app.view.ViewExtensionsKt;

public class BadgeBinding extends LottieStatusBinding {

    public final ImageView thumbnailView;
    /**
     * Bit 1 means the model changed, bit 2 means the flag changed, and bit 4 asks for a full first
     * bind. The constructor replaces the initial -1 with 4 before it requests the first rebind.
     */
    public long dirtyFlags = -1;

    /**
     * Pairs three view ids with array slots 3, 4 and 5. Together with the count 6 passed by the
     * public constructor, these slots give the bindings array of indexes 0 to 5 that the private
     * constructor casts.
     */
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.a7l, 3);
        VIEW_INDEXES.put(R.id.a9b, 4);
        VIEW_INDEXES.put(R.id.ue, 5);
    }

    public BadgeBinding(DataBindingComponent $component, View view) {
        this($component, view, ViewDataBinding.k($component, view, 6, VIEW_INDEXES));
    }

    /**
     * Slot 0 is the root card and slot 1 is the thumbnail; the other slots go to the parent
     * binding. Setting bit 4 makes the first executeBindings write both the visibility and the
     * listeners before any setter has been called.
     */
    private BadgeBinding(DataBindingComponent $component, View view, Object[] bindings) {
        super(
            $component, view, 0,
            (LottieAnimationView) bindings[5],
            (TextView) bindings[3],
            (TextView) bindings[2],
            (TextView) bindings[4]
        );
        ((CardView) bindings[0]).setTag(null);
        thumbnailView = (ImageView) bindings[1];
        thumbnailView.setTag(null);
        textView.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Sets only bit 1 and reports property id 26, the same id that setVariable accepts for the
     * model. No view changes until executeBindings runs.
     */
    @Override
    public void setViewModel(OverlayPermissionView model) {
        viewModel = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    /**
     * Stores the flag in showBadge, sets bit 2 and reports property id 19, which matches the id
     * setVariable routes here.
     */
    @Override
    public void setLoading(Boolean flag) {
        showBadge = flag;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    /**
     * Returns false for any other id so the caller knows this layout has no such variable. A value
     * of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (26 == variableId) {
            setViewModel((OverlayPermissionView) value);
            return true;
        } else if (19 == variableId) {
            setLoading((Boolean) value);
            return true;
        }
        return false;
    }

    /**
     * This layout registers no observed fields, so no field change ever asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean v = false;
        ClickHolder cp, cp2;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a setter that runs during the
            // bind sets a fresh bit for the next pass, and that change is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        OverlayPermissionView vm = this.viewModel;
        Boolean flag = this.showBadge;

        // 0x5 is the model bit or the first-bind bit. For example, after only setLoading, flags is
        // 2 and 2 & 5 is 0, so the listeners are left as they are.
        boolean clicksDirty = ((flags & 0x5L) != 0);
        // With a null model both holders are null. The listeners are then set to null, which
        // removes the previous click handlers.
        if (clicksDirty && vm != null) {
            OverlayPermissionAllowClick pca = new OverlayPermissionAllowClick(vm); cp = new ClickHolder(pca);
            OverlayPermissionDenyClick pdc = new OverlayPermissionDenyClick(vm); cp2 = new ClickHolder(pdc);
        } else {
            cp = null; cp2 = null;
        }
        if ((flags & 0x6L) != 0L) {
            // safeUnbox turns a null flag into false, so a null flag shows the thumbnail.
            v = ViewDataBinding.safeUnbox(flag);
            if ((flags & 0x6L) != 0L) {
                if (v) { flags |= 0x10L; } else { flags |= 0x8L; }
            }
        }

        // true hides the thumbnail, and false shows it.
        int visibility = (flags & 0x6L) != 0L ? (v ? View.GONE : View.VISIBLE) : View.VISIBLE;
        if ((flags & 0x6L) != 0L) {
            this.thumbnailView.setVisibility(visibility);
        }
        if (clicksDirty) {
            // The thumbnail gets the deny click and textView gets the allow click.
            ViewExtensionsKt.setOnClickDebounced(this.thumbnailView, cp2 == null ? null : cp2.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.textView, cp == null ? null : cp.clickListener);
        }
    }

    /**
     * Returns true while any bit is set, including from construction until the first
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
