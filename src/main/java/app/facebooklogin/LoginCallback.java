package app.facebooklogin;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import app.profile.ProfileRequestCallback;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import kotlin.jvm.functions.Function1;

public final class LoginCallback implements FacebookCallback {
  public final LoginContext loginContext;

  public LoginCallback(LoginContext loginContext) {
    this.loginContext = loginContext;
  }

  @Override
  public void onCancel() {
    // The context field must hold an Function1 or this cast throws; null skips the callback.
    Function1 loginCallback = (Function1) loginContext.context;
    if (loginCallback != null) {
      loginCallback.invoke("cancel");
    }
  }

  @Override
  public void onError(FacebookException e) {
    Function1 loginCallback = (Function1) loginContext.context;
    if (loginCallback != null) {
      // Null messages become empty, so the callback never receives null.
      String msg = e.getMessage();
      if (msg == null) {
        msg = "";
      }
      loginCallback.invoke(msg);
    }
    // Logged even when no callback is set; String.valueOf prints a null message as text.
    Log.e("FacebookLogin", String.valueOf(e.getMessage()));
  }

  @Override
  public void onSuccess(Object o) {
    // Throws ClassCastException if the result is not an lg.l_2.
    lg.l_2 result = (lg.l_2) o;
    AccessToken accessToken = result.a;
    // Request the user's profile fields with the fresh token
    Bundle parameters = new Bundle();
    // Picture requested at 800 by 800 pixels.
    parameters.putString("fields", "id,name,gender,picture.width(800).height(800)");
    GraphRequest request = GraphRequest.j.i(accessToken, new ProfileRequestCallback(accessToken, loginContext));
    request.d = parameters;
    request.d();
  }
}
