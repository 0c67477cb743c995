/*
 * Abstract binding for activity_input_verification_code, holding the captcha and verification
 * views. The activity and LoginViewModel arrive through subclass setters, and inflate builds the
 * binding without a parent.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity;
import com.dradalio.app.ui.view.CaptchaView;
import com.dradalio.app.ui.view.VerificationView;

import app.onboarding.LoginViewModel;

public abstract class InputVerificationCodeBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final CaptchaView captchaView;

    /**
     * Null until the subclass's setViewModel stores it; the same holds for activity and
     * setActivity.
     */
    public LoginViewModel viewModel;

    public final VerificationView verificationView;

    public InputVerificationCodeActivity activity;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments are positional: the captcha view comes first, then the verification view.
     */
    public InputVerificationCodeBinding(Object bindingComponent, View root, int localFieldCount, CaptchaView captchaView, VerificationView verificationView) {
        super(bindingComponent, root, localFieldCount);
        this.captchaView = captchaView;
        this.verificationView = verificationView;
    }

    public abstract void setActivity(InputVerificationCodeActivity activity);

    public abstract void setViewModel(LoginViewModel viewModel);

    public static InputVerificationCodeBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.activity_input_verification_code, null, false);
    }
}
