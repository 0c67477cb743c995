package app.facebooklogin;

import android.content.Context;

import app.appbar.SlotBuilder;
import app.login.LoginListener;

/**
 * LoginCallback reads the inherited context field and casts it to l_2.
 */
public final class LoginContext extends SlotBuilder {
  public LoginListener loginListener;
  public Context context2;
}
