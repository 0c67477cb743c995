/*
 * Declares the views and variables of the permission guide dialog's binding. Inflate goes through
 * DataBindingUtil, which returns the binding class generated for that layout, and the two abstract
 * setters are filled in there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.page.PermissionPopup;

/**
 * Base binding of the permission guide dialog (dialog_permission_guide): its views, and the popup
 * and visibility set through setViewModel and setVisible.
 */
public abstract class PayStateBaseBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final TextView nameText;
    public final TextView infoText;
    public final TextView timeText;
    public final TextView secondaryText;
    public final TextView primaryText;
    /**
     * Boxed, so it can hold null when no visibility has been bound.
     */
    public Boolean visible;
    public PermissionPopup viewModel;

    /**
     * The generated binding passes the layout's views in this order; localFieldCount goes to
     * ViewDataBinding for its observed fields.
     */
    public PayStateBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout contentLayout, TextView nameText, TextView infoText, TextView timeText,
            TextView secondaryText, TextView primaryText) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.infoText = infoText;
        this.timeText = timeText;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
    }

    public abstract void setVisible(Boolean visible);

    public abstract void setViewModel(PermissionPopup viewModel);

    public static PayStateBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so its result is typed as this class here. As with
        // LayoutInflater, a true attachToRoot adds the inflated view to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_permission_guide, root, attachToRoot);
    }
}
