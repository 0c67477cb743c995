package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for text layouts. text starts as null, because the constructor does not set it.
 */
public abstract class BaseTextBinding extends ViewDataBinding {
    public String text;

    // layoutVariant does not change how the base binding is built
    public BaseTextBinding(Object component, View root, int localFieldCount, int layoutVariant) {
        super(component, root, localFieldCount);
    }
}
