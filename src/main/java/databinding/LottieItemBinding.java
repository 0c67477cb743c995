/*
 * Abstract binding for the loading dialog layout. The constructor receives the layout's
 * LottieAnimationView but does not store it. The inflate method builds the implementation from
 * layout_dialog_loading with no parent.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.overlay.LoadingDialog;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieItemBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public LottieItemBinding(Object obj, View root, int i, LottieAnimationView animationView) {
        super(obj, root, i);
    }

    public abstract void setItem(LoadingDialog item);

    public static LottieItemBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_dialog_loading, null, false);
    }
}
