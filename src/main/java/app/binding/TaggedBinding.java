package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base that exposes its bound item.
 */
public abstract class TaggedBinding extends ViewDataBinding {

    /** The bound item. */
    public Object holder;

    /**
     * The mode argument is not passed to the superclass. The holder field is not set here.
     */
    public TaggedBinding(Object component, View view, int localFieldCount, int mode) {
        super(component, view, localFieldCount);
    }
}
