/*
 * Binds a single text row. Variable 20 stores the string and raises bit 1, and c() writes it to
 * the text view when bit 1 or the initial bit 4 is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.binding.adapter.TextBindingAdapter;

public class TextItemBinding extends SubscriptionItemBase {

    public final TextView textView;

    public long DIRTY_BITS;

    public TextItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0, 5);
        this.DIRTY_BITS = -1L;

        // Two slots hold the root layout at 0 and the text view at 1.
        Object[] obj = ViewDataBinding.k(bindingComponent, view, 2, null);

        ((ConstraintLayout) obj[0]).setTag(null);

        this.textView = (TextView) obj[1];
        this.textView.setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            this.DIRTY_BITS = 4L;
        }

        this.o();
    }

    @Override
    public void c() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.DIRTY_BITS;
            this.DIRTY_BITS = 0;
        }

        // The string is cast without a check, and a null value is handed to TextBindingAdapter
        // unchanged.
        String text = (String) this.value;
        if ((dirtyFlags & 5L) != 0L) {
            TextBindingAdapter.setText(this.textView, text);
        }

    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.DIRTY_BITS != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (20 == variableId) {
            this.value = (String) variable;

            synchronized (this) {
                this.DIRTY_BITS |= 1L;
            }

            this.notifyPropertyChanged(20);
            this.o();
        } else if (1 == variableId) {
            // Variable 1 is stored without raising a dirty bit, and c() does not read it, so
            // setting it alone updates no view.
            this.extra = variable;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }
}
