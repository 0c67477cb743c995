/*
 * Abstract binding for an AnchorPostActivity screen. It keeps one image view as coverImage and
 * leaves setActivity to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.post.AnchorPostActivity;

public abstract class AnchorPostActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ImageView coverImage;

    public AnchorPostActivity activity;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The view passed as bg is the one exposed as coverImage.
     */
    public AnchorPostActivityBinding(Object bindingComponent, View root, int localFieldCount, ImageView bg) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = bg;
    }

    public abstract void setActivity(AnchorPostActivity activity);
}
