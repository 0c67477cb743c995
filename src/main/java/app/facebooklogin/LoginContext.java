package app.facebooklogin;

import android.content.Context;

import app.appbar.SlotBuilder;
import com.dradalio.app.model.login.FacebookLoginResult;
import com.facebook.CallbackManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The Facebook login's listeners: LoginCallback and ProfileRequestCallback report to onLoginSuccess
 * and onLoginFail.
 */
public final class LoginContext extends SlotBuilder {
  public CallbackManager loginListener;
  public Context context2;
  public Function1<? super FacebookLoginResult, Unit> onLoginSuccess;
  public Function1<? super String, Unit> onLoginFail;
}
