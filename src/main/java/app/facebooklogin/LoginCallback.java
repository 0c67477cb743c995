/*
 * Handles the outcome of a Facebook login for the LoginContext it is given. Cancel and error each
 * pass a text message to loginContext.onLoginFail, but only when that callback is set. Success
 * starts an asynchronous Graph "me" request for the profile fields, and its reply goes to a
 * ProfileRequestCallback that holds the same token and context.
 */
package app.facebooklogin;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import app.profile.ProfileRequestCallback;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import kotlin.jvm.functions.Function1;

public final class LoginCallback implements FacebookCallback<LoginResult> {
  public final LoginContext loginContext;

  public LoginCallback(LoginContext loginContext) {
    this.loginContext = loginContext;
  }

  @Override
  public void onCancel() {
    // A null onLoginFail skips the callback.
    Function1 loginCallback = loginContext.onLoginFail;
    if (loginCallback != null) {
      loginCallback.invoke("cancel");
    }
  }

  @Override
  public void onError(FacebookException e) {
    Function1 loginCallback = loginContext.onLoginFail;
    if (loginCallback != null) {
      // A null exception message becomes an empty string, so onLoginFail receives text rather than
      // null.
      String msg = e.getMessage();
      if (msg == null) {
        msg = "";
      }
      loginCallback.invoke(msg);
    }
    // Logged even when no fail callback is set; String.valueOf turns a null message into the text
    // "null".
    Log.e("FacebookLogin", String.valueOf(e.getMessage()));
  }

  @Override
  public void onSuccess(LoginResult result) {
    AccessToken accessToken = result.getAccessToken();
    // Request the user's profile fields with the fresh token
    Bundle parameters = new Bundle();
    // Asks for id, name, gender and an 800 by 800 picture.
    parameters.putString("fields", "id,name,gender,picture.width(800).height(800)");
    GraphRequest request = GraphRequest.newMeRequest(accessToken, new ProfileRequestCallback(accessToken, loginContext));
    request.setParameters(parameters);
    request.executeAsync();
  }
}
