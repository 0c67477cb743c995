/*
 * Binds one interest tag item. It shows either a text label or, for the add-mark entry, an icon.
 * setVariable stores the text (id 20) or a StringBinding (id 1) and flags bit 1 or 2. c() compares
 * the text with the add-mark string and switches which view is visible. A click on the icon goes
 * through an IndexedClickListener to onItemClick, which runs the StringBinding's onAction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.StringBinding;
import app.ui.click.IndexedClickListener;
import com.dradalio.app.R;

public class InterestTagBinding extends SubscriptionItemBase implements IndexedClickListener.Callback2 {

    public final View.OnClickListener clickListener;
    /**
     * Starts as -1 until the constructor stores 4, the one-time setup bit.
     */
    public long dirtyFlags = -1;
    public final TextView tagText;
    public final ImageView tagIcon;

    public InterestTagBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    // Maps the layout's views once and hands them to the real constructor.
    private InterestTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 9);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tagText = (TextView) bindings[1];
        this.tagText.setTag(null);
        this.tagIcon = (ImageView) bindings[2];
        this.tagIcon.setTag(null);
        root.setTag(R.id.gr, this);
        // The listener is built once, with this as callback and index 1, so clicks land in
        // onItemClick. It is attached during the first c() pass.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Bit 4 marks the initial pass that installs the click listener and the selected
            // states.
            this.dirtyFlags = 4;
        }
        o();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The StringBinding is read at click time, so a later setVariable changes what runs
        // without rebinding the listener. A null binding or a null action makes the click do
        // nothing.
        StringBinding val = (StringBinding) this.stringBinding;
        if (val != null) {
            kotlin.jvm.functions.Function0<kotlin.Unit> onAction = val.onAction;
            if (onAction != null) {
                onAction.invoke();
            }
        }
    }

    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = (java.lang.String) this.text;
        StringBinding stringBinding = (StringBinding) this.stringBinding;
        int tagTextVisibility = View.VISIBLE;
        int tagIconVisibility = View.VISIBLE;
        // Mask 7 covers text, binding or the initial pass. For example, setting only the text
        // gives 1, and 1 & 7 is nonzero, so visibility is recomputed.
        if ((dirtyFlags & 7) != 0) {
            // The add mark shows the icon in place of the text.
            boolean isAddMark = false;
            // The text is compared only when a StringBinding is set; without one, the text view is
            // shown and the icon hidden.
            if (stringBinding != null) {
                isAddMark = kotlin.jvm.internal.Intrinsics.areEqual(text, "dradalio_interest_add_mark");
            }
            if ((dirtyFlags & 7) != 0) {
                if (isAddMark) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                }
            }
            // Exactly one of text and icon is visible.
            tagIconVisibility = isAddMark ? View.VISIBLE : View.GONE;
            tagTextVisibility = isAddMark ? View.GONE : View.VISIBLE;
        }
        // Mask 5 is text or the initial pass. A StringBinding change alone (2) leaves the
        // displayed text as it is.
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, text);
        }
        // Runs only on the initial pass. The listener and selected states are set once and not
        // touched by later rebinds.
        if ((dirtyFlags & 4) != 0) {
            this.tagText.setSelected(false);
            this.tagIcon.setOnClickListener(this.clickListener);
            this.tagIcon.setSelected(true);
        }
        // Both visibilities are written together, so the text and icon never show at the same time
        // after a pass that hits mask 7.
        if ((dirtyFlags & 7) != 0) {
            this.tagText.setVisibility(tagTextVisibility);
            this.tagIcon.setVisibility(tagIconVisibility);
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each branch stores its value, marks its own bit and requests a rebind. An unknown id
        // returns false and leaves the flags alone.
        if (20 == variableId) {
            java.lang.String object = (java.lang.String) variable;
            this.text = object;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(20);
            o();
        } else if (1 == variableId) {
            StringBinding object = (StringBinding) variable;
            this.stringBinding = object;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(1);
            o();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
