/*
 * Abstract base binding whose constructor takes a TextView but passes only the component, root and
 * index to ViewDataBinding. DEFAULT_VALUE is a public constant fixed at 0.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewDataBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public TextViewDataBinding(Object component, View root, int bindingIndex, TextView msgView) {
        super(component, root, bindingIndex);
    }
}
