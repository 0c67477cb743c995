/*
 * Binds one language option row. The text view shows the option's description in the selected or
 * normal color, and the image is visible only when the binder reports the option as selected.
 * setVariable stores the option or binder, raises a dirty bit and notifies. c() then reads and
 * clears the bits and updates only the views whose inputs changed. Bit 1 is the option, bit 2 is
 * the binder, and bit 4 is the initial full bind set by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.LanguageSelectBinder;
import com.dradalio.app.model.translate.TranslateLangOption;

import app.binding.adapter.TextBindingAdapter;

public class LanguageSelectBinding extends SubscriptionItemBase {

    public final TextView textView;

    public final ImageView imageView;

    /**
     * Holds the pending change bits. Every read and write happens under the binding's own lock, so
     * c() and setVariable never lose each other's bits.
     */
    public long DIRTY_BITS;

    public LanguageSelectBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0, 1);
        this.DIRTY_BITS = -1L;
        Object[] obj = ViewDataBinding.k(bindingComponent, view, 3, null);
        ((ConstraintLayout) obj[0]).setTag(null);
        this.textView = (TextView) obj[1];
        this.textView.setTag(null);
        this.imageView = (ImageView) obj[2];
        this.imageView.setTag(null);
        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 4 alone matches both the 5 and 7 masks in c(), so the first pass updates the
            // text, the color and the image.
            this.DIRTY_BITS = 4L;
        }

        o();
    }

    @Override
    public void c() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.DIRTY_BITS;
            // The bits are taken and reset in one locked step. A change that arrives while the
            // views are updating sets fresh bits for the next pass.
            this.DIRTY_BITS = 0L;
        }

        TranslateLangOption option = (TranslateLangOption) this.extra;
        boolean selected = false;
        String desc = null;
        int color = 0;
        int visible = View.VISIBLE;

        LanguageSelectBinder binder = (LanguageSelectBinder) this.value;

        // Mask 7 matches any pending bit. With a null binder, selected stays false, so the text
        // gets textNormal and the image is set to GONE.
        if ((dirtyFlags & 7L) != 0L) {

            if ((dirtyFlags & 5L) != 0L) {
                if (option != null) {
                    desc = option.getLangDesc();
                }
            }
            if (binder != null) {
                selected = binder.isSelected(option);
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (selected) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                }
            }
            color = selected ? ViewDataBinding.getColorFromResource(this.textView, R.color.textSelected)
                    : ViewDataBinding.getColorFromResource(this.textView, R.color.textNormal);
            visible = selected ? View.VISIBLE : View.GONE;
        }

        // Mask 5 fires only for an option change or the first bind. When only the binder changed,
        // desc stays null but the text is not rewritten, so the old description stays on screen.
        if ((dirtyFlags & 5L) != 0L) {
            TextBindingAdapter.setText(this.textView, desc);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.textView.setTextColor(color);
            this.imageView.setVisibility(visible);
        }

    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.DIRTY_BITS != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean handled = true;
        if (20 == variableId) {
            this.extra = (TranslateLangOption) data;

            synchronized (this) {
                this.DIRTY_BITS |= 1L;
            }

            this.notifyPropertyChanged(20);
            this.o();
        } else if (1 == variableId) {
            this.value = (LanguageSelectBinder) data;

            synchronized (this) {
                this.DIRTY_BITS |= 2L;
            }

            this.notifyPropertyChanged(1);
            this.o();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }
}
