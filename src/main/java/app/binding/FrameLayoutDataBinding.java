/*
 * Abstract base binding that keeps a final reference to one FrameLayout passed in by subclasses.
 * DEFAULT_VALUE is a public constant fixed at 0.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutDataBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final FrameLayout frameLayout;
    public FrameLayoutDataBinding(Object component, View root, int bindingIndex, FrameLayout frameLayout) {
        super(component, root, bindingIndex);
        this.frameLayout = frameLayout;
    }
}
