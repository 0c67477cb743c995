/*
 * Data-binding base class for the dialog_common_tips layout, exposing one TextView and a
 * TextDialogView viewModel set through an abstract setter.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.TextDialogView;

public abstract class PaymentBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public TextDialogView viewModel;

    public final TextView text2;

    /**
     * Only the first TextView becomes text2. The second one is accepted and dropped.
     */
    public PaymentBinding(Object obj, View view, int i2, TextView textView, TextView textView2) {
        super(obj, view, i2);
        this.text2 = textView;
    }

    public abstract void setViewModel(TextDialogView textDialogView);

    /**
     * With no parent given, layout attributes on the root that need a parent are not applied until
     * the caller attaches it.
     */
    public static PaymentBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_common_tips, null, false);
    }
}
