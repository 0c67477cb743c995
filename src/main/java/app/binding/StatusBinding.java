/*
 * Abstract data-binding base that keeps three of the six views it receives, along with a nullable
 * visible flag and a PermissionPopup view model that a subclass sets.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.page.PermissionPopup;

public abstract class StatusBinding extends ViewDataBinding {

    public final TextView nameText;
    public final TextView infoText;
    public final TextView timeText;

    public Boolean visible;
    public PermissionPopup viewModel;

    public StatusBinding(Object _bindingComponent, View _root,
                         int _localFieldCount,
                         ConstraintLayout rootLayout,
                         TextView icon2,
                         TextView textView,
                         TextView logoutTextView,
                         TextView errorText,
                         TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);

        // The second, third and fourth arguments are stored under other names. rootLayout,
        // errorText and progressText are not kept.
        this.nameText = icon2;
        this.infoText = textView;
        this.timeText = logoutTextView;
    }

    public abstract void setVisible(Boolean visible);

    public abstract void setViewModel(PermissionPopup viewModel);

    public static final int DEFAULT_VALUE = 0;
}
