/*
 * Declares the binding type for the dialog_take_photo layout, with no view fields and a
 * PhotoPickerDialog variable whose setter a subclass supplies.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.media.PhotoPickerDialog;

public abstract class ItemBinding extends ViewDataBinding  {

    public PhotoPickerDialog viewModel;public abstract void setViewModel(PhotoPickerDialog viewModel);    public static final int DEFAULT_ID = 0;

  public ItemBinding(Object bindingComponent,View root,int localFieldCount
) {
        super(bindingComponent,root,localFieldCount);
}

    /**
     * DataBindingUtil.inflate inflates dialog_take_photo and returns its binding, and attachToRoot
     * decides whether the new view is added to root.
     */
    public static ItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_take_photo, root,
                attachToRoot);
    }
}
