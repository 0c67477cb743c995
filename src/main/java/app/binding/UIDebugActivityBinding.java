/*
 * Abstract binding for act_ui_debug with no view fields; its only reference is a UIDebugActivity
 * set by a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.UIDebugActivity;

public abstract class UIDebugActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public UIDebugActivity activity;

    static {
        DEFAULT_VALUE = 0;
    }

    public UIDebugActivityBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setActivity(UIDebugActivity activity);

    /**
     * The result of inflateInternal is cast, so the cast throws ClassCastException if act_ui_debug
     * maps to a different binding type.
     */
    public static UIDebugActivityBinding inflate(LayoutInflater inflater) {
        // Layout act_ui_debug, with no parent and not attached.
        return (UIDebugActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.act_ui_debug, null, false, null);
    }
}
