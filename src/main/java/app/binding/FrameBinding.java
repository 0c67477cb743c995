/*
 * Abstract data-binding base exposing a single FrameLayout container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout container;

    public FrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public static final int DEFAULT_VALUE = 0;

    public static FrameBinding inflate(LayoutInflater inflater) {
        // Inflates frag_post_index with a null parent and attachToParent false, so the returned
        // root is not yet in any hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.frag_post_index, null, false);
    }
}
