/*
 * Declares the binding for the treasure box dialog layout, which exposes a single
 * LottieAnimationView as lottieItem. Instances are created through inflate from
 * dialog_open_treasure_box without a parent.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieAnimationBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final LottieAnimationView lottieItem;

    static {
        DEFAULT_VALUE = 0;
    }

    public LottieAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView lottieItem) {
        super(_bindingComponent, _root, _localFieldCount);
        // lottieItem is final and assigned once here, so it refers to the same view for the
        // binding's lifetime.
        this.lottieItem = lottieItem;
    }

    public static LottieAnimationBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_open_treasure_box, null, false);
    }
}
