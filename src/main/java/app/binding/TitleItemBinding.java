/*
 * Exposes the title TextView of its layout and holds the bound VipPopupView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.VipPopupView;

public abstract class TitleItemBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final TextView titleText;

  public abstract void setViewModel(VipPopupView viewModel);

  public VipPopupView viewModel;

  /**
   * Of the four text views passed in, only titleText is kept, under the same name.
   */
  public TitleItemBinding(Object component, View rootView, int bindingFieldCount,
      TextView binderDialogMsg, TextView titleText, TextView aboutLinkText,
      TextView tvBtnFinish) {
    super(component, rootView, bindingFieldCount);
    this.titleText = titleText;
  }
}
