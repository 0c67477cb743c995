/*
 * Exposes the interest screen's separator view and holds the InterestActivity and
 * InterestViewModel bound to it; inflate builds the binding from the act_interest layout.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.main.me.InterestActivity;
import app.viewmodel2.InterestViewModel;

public abstract class InterestActivityBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final View rootView;

  public abstract void setActivity(InterestActivity activity);

  public InterestActivity activity;

  public abstract void setViewModel(InterestViewModel viewModel);

  public InterestViewModel viewModel;

  /**
   * The public rootView field is filled from separatorView. The rootView argument goes only to
   * ViewDataBinding.
   */
  public InterestActivityBinding(Object component, View rootView, int bindingFieldCount,
      View separatorView, TextView titleText, TextView contentHintText, Space contentGapSpace) {
    super(component, rootView, bindingFieldCount);
    this.rootView = separatorView;
  }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to a
     * view tree itself.
     */
    public static InterestActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_interest, null, false);
    }
}
