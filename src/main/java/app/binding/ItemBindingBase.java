package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

/**
 * Base of the item bindings with an image and three more views, the last a text; the bound data
 * and binder are kept untyped and cast by each subclass. The text is known as titleView in one
 * layout and skuPriceView in the other.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public final NImageView imageView;
    public final View coinView;
    public final View extCoinsView;
    public final TextView titleView;
    public final TextView skuPriceView;
    public Object mainData;
    public Object secondaryData;
    public Object listBinder;

    public Object payGood;

    public ItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            NImageView imageView, View secondView, View thirdView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.coinView = secondView;
        this.extCoinsView = thirdView;
        this.titleView = textView;
        this.skuPriceView = textView;
    }
}
