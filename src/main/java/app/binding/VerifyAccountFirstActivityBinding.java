/*
 * Binding for the act_verify_account_first layout, with abstract setters for the
 * VerifyAccountFirstActivity and a FrameStateModel. Of the two, only the activity has a public
 * field here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivity;
import sns.frame.viewmodel.FrameStateModel;

public abstract class VerifyAccountFirstActivityBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public abstract void setActivity(
      VerifyAccountFirstActivity activity);

  public VerifyAccountFirstActivity activity;

  public abstract void setViewModel(FrameStateModel viewModel);

  public VerifyAccountFirstActivityBinding(Object component, View rootView, int bindingFieldCount,
      TextView verifyProgressText, TextView titleText) {
    super(component, rootView, bindingFieldCount);
  }

    /**
     * Takes a parent and an attach flag. With attachToRoot false, root only supplies layout
     * parameters and the caller adds getRoot() itself.
     */
    public static VerifyAccountFirstActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_verify_account_first, root,
                attachToRoot);
    }
}
