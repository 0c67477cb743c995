/*
 * Binding for the layout_dialog_loading_pay layout, built around a LottieAnimationView, that adds
 * only an inflate helper.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLoadingBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public LottieLoadingBinding(Object component, View rootView, int bindingFieldCount,
      LottieAnimationView lottieView) {
    super(component, rootView, bindingFieldCount);
  }

    /**
     * Inflates detached from any parent, so the caller adds the root view where it is needed.
     */
    public static LottieLoadingBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_dialog_loading_pay, null, false);
    }
}
