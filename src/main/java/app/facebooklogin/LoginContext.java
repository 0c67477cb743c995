package app.facebooklogin;

import android.content.Context;

import app.appbar.SlotBuilder;
import com.facebook.CallbackManager;

/**
 * LoginCallback reads the inherited context field and casts it to l_2.
 */
public final class LoginContext extends SlotBuilder {
  public CallbackManager loginListener;
  public Context context2;
}
