/*
 * Abstract binding for a WarningDialog layout. It keeps the right button as confirmText and the
 * left button as btnLeft, and the dialog is assigned through the subclass's setDialog.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.main.me.WarningDialog;

public abstract class WarningDialogBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView confirmText;
    public final TextView btnLeft;

    public WarningDialog dialog;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * close and text are taken but not stored. btnRight is the view exposed as confirmText, so
     * callers looking for the confirm button use that field.
     */
    public WarningDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView close, TextView btnRight, TextView btnLeft, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.confirmText = btnRight;
        this.btnLeft = btnLeft;
    }

    public abstract void setDialog(WarningDialog dialog);
}
