/*
 * Abstract binding for the dialog_easter_egg layout that keeps no view fields, holds a DebugPage
 * view model for subclasses to set, and inflates itself detached from any parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.debug2.DebugPage;

public abstract class SimpleTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public DebugPage mViewModel;

    public SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable DebugPage viewModel);

    /**
     * With a null parent the layout's root params are ignored until the caller adds the view to a
     * container.
     */
    public static SimpleTextBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_easter_egg, null, false);
    }
}
