/*
 * Abstract ViewDataBinding base. Each of its three constructors forwards the component, root and
 * observed-field count to the superclass and keeps the passed view in boundView. boundView is
 * typed as Object, so an ImageView, TextView or NImageView fits. The variant argument is accepted
 * and ignored, and primaryVariable and secondaryVariable are not set here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

public abstract class BaseItemBinding extends ViewDataBinding {
    public Object primaryVariable;
    public Object secondaryVariable;
    public final Object boundView;

    public BaseItemBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , ImageView boundView) {
        super(bindingComponent, root, localFieldCount);
        this.boundView = boundView;
    }

    // every variant is set up the same way
    public BaseItemBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , TextView boundView
            , int variant) {
        super(bindingComponent, root, localFieldCount);
        this.boundView = boundView;
    }

    // every variant is set up the same way
    public BaseItemBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , NImageView boundView
            , int variant) {
        super(bindingComponent, root, localFieldCount);
        this.boundView = boundView;
    }
}
