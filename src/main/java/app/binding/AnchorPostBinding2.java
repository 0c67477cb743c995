/*
 * Abstract data-binding base whose concrete subclass receives the AnchorPostActivity through
 * setHost. The constructor only forwards the component, root and local field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.post.AnchorPostActivity;

public abstract class AnchorPostBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AnchorPostBinding2(Object bindingComponent, View root, int localFieldCount
      , FrameLayout frameLayout
        ) {
        super((Object)bindingComponent, root, localFieldCount);
    }

    public abstract void setHost(AnchorPostActivity Activity);
}
