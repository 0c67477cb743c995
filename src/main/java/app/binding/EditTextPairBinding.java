/*
 * Abstract binding for the dialog_dns_debug layout, holding two HfEditText fields. A
 * DebugSettingsView is stored through the subclass's setViewModel, and inflate builds the binding
 * without a parent or attachment.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;

import app.debug2.DebugSettingsView;

public abstract class EditTextPairBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final HfEditText firstEditText;
    public final HfEditText secondEditText;

    /**
     * Null until setViewModel runs in a subclass.
     */
    public DebugSettingsView viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * editLeft becomes firstEditText and editRight becomes secondEditText; code that reads them
     * depends on that order.
     */
    public EditTextPairBinding(Object bindingComponent, View root, int localFieldCount, HfEditText editLeft, HfEditText editRight) {
        super(bindingComponent, root, localFieldCount);
        this.firstEditText = editLeft;
        this.secondEditText = editRight;
    }

    public abstract void setViewModel(DebugSettingsView viewModel);

    public static EditTextPairBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_dns_debug, null, false);
    }
}
