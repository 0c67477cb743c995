/*
 * Binds a row with a link-styled title, a button and a photo to a TermsDialog handler, turning its
 * agree and close click holders into debounced listeners on the button and the photo.
 * setButtonHandler and setVariable set dirty bit 1, and the constructor seeds bit 2 so the first
 * executeBindings pass also loads the title. That pass takes the bits and updates only the views
 * they mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.functions.LinkTextBindingAdapter;
import app.holder.ClickHolder;
import app.page.TermsDialog;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

public class ButtonRowBinding extends ButtonTextBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.a6w, 4);
    }

    public long dirtyFlags = -1L;

    public final ImageView photo;

    public ButtonRowBinding(DataBindingComponent component, View v) {
        this(component, v, ViewDataBinding.k(component, v, 5, viewIds));
    }

    // Views are mapped once and handed over to the super constructor.
    private ButtonRowBinding(DataBindingComponent component, View v, Object[] bindings) {
        // Slot 0 of the array is the root layout and slot 1 the photo, while slots 2 to 4 go to
        // the superclass as title, button and a further text view. The 0 before them means no
        // observable fields are tracked, matching onFieldChange always returning false.
        super(component, v, 0, (TextView) bindings[2],
                (HfButton) bindings[3], (TextView) bindings[4]);
        this.mTitleText.setTag(null);
        this.mButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.photo = (ImageView) bindings[1];
        this.photo.setTag(null);
        v.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        // Only variable id 8 is handled, and any other id returns false. A value of the wrong type
        // fails at the cast.
        if (8 == variableId) {
            setButtonHandler((TermsDialog) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setButtonHandler(TermsDialog handler) {
        this.mHandler = handler;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing under the lock the setters use keeps a bit set during a pass
            // for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        TermsDialog handler = this.mHandler;
        // Mask 3 covers both bits. On the first pass with no handler yet, and after
        // setButtonHandler(null), both listeners are set to null.
        long changed = 3L & flags;
        ClickHolder agreeClick = null;
        ClickHolder closeClick = null;
        if ((changed != 0L) && (handler != null)) {
            agreeClick = handler.getAgreeClick();
            closeClick = handler.getCloseClick();
        }
        // No setter sets bit 2 again, so the title is loaded and link-formatted only once.
        if ((flags & 2L) != 0) {
            String text = this.mTitleText.getResources().getString(R.string.lc);
            LinkTextBindingAdapter.setLinkText(this.mTitleText, text);
        }
        if (changed != 0L) {
            ViewExtensionsKt.setOnClickDebounced(this.mButton,
                    agreeClick != null ? agreeClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.photo,
                    closeClick != null ? closeClick.clickListener : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
