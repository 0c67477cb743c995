/*
 * Gives the login home screen typed access to its logo, login, register and forget-passcode
 * buttons and agreement text, alongside the LoginHomeActivity and LoginButtonsViewModel bound to
 * it. inflate builds it from activity_login_home, and a concrete subclass implements both setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.LoginHomeActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;
import app.onboarding.LoginButtonsViewModel;

public abstract class LoginHomeActivityBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final ImageView logoImage;

  public final HfButton loginButton;

  public final HfButton registerButton;

  public final HfButton forgetButton;

  public final TextView agreementText;

  public abstract void setActivity(LoginHomeActivity activity);

  public LoginHomeActivity activity;

  public abstract void setViewModel(LoginButtonsViewModel viewModel);

  public LoginButtonsViewModel viewModel;

  /**
   * Fields follow constructor position, not argument names: mainLogo becomes logoImage, btnLogin
   * loginButton, finishingTunnelButton registerButton, forgetPasscodeButton forgetButton, and
   * termsAcknowledgeText agreementText. smartCropMask gets no field.
   */
  public LoginHomeActivityBinding(Object component, View rootView, int bindingFieldCount,
      ImageView mainLogo, HfButton btnLogin, HfButton finishingTunnelButton, HfButton forgetPasscodeButton,
      ImageView smartCropMask, TextView termsAcknowledgeText) {
    super(component, rootView, bindingFieldCount);
    this.logoImage = mainLogo;
    this.loginButton = btnLogin;
    this.registerButton = finishingTunnelButton;
    this.forgetButton = forgetPasscodeButton;
    this.agreementText = termsAcknowledgeText;
  }

    /**
     * Inflates with a null parent and attachToRoot false; the caller places getRoot() itself.
     */
    public static LoginHomeActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.activity_login_home, null, false);
    }
}
