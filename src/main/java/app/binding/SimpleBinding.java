/*
 * Abstract binding base for the clip-photo app bar layout. inflate builds it through
 * DataBindingUtil with no parent and without attaching, so the caller adds the root view itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SimpleBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super((Object)bindingComponent, root, localFieldCount);
    }

    public static SimpleBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_clip_photo_appbar_done, null, false);
    }
}
