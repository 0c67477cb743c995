/*
 * Moves an optional warning text into WarningDialog through the "warningText" extra. create gives
 * an empty builder and warningText fills it. The start methods build the Intent and add the extra
 * only when the text is non-null; newIntent does the same without launching. inject reads the key
 * back and calls setWarningText only when the key is present, so a missing text leaves the
 * dialog's field unchanged.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class WarningDialogCreator {
  /**
   * Null until warningText is called; while it is null, the extra is left out of the Intent.
   */
  private String warningText;

  private WarningDialogCreator() {
  }

  public static WarningDialogCreator create() {
    return new WarningDialogCreator();
  }

  public static void inject(WarningDialog target, Intent source) {
    Bundle bundle = source.getExtras();
    if (bundle == null) {
      return;
    }
    if (bundle.containsKey("warningText")) {
      target.setWarningText((String) bundle.get("warningText"));
    }
  }

  public static Intent newIntent(Context context, String warningText) {
    Intent intent = new Intent(context, WarningDialog.class);
    if  (warningText != null) {
      intent.putExtra("warningText", warningText);
    }
    return intent;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, WarningDialog.class);
    if (warningText != null) {
      intent.putExtra("warningText", warningText);
    }
    // FLAG_ACTIVITY_NEW_TASK is required when launching from a Context that is not an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Set the value of warningText.
   */
  public WarningDialogCreator warningText(String warningText) {
    this.warningText = warningText;
    return this;
  }

  /**
   * Accepts only an Activity or Fragment as host, otherwise IllegalStateException is thrown; the
   * host's onActivityResult gets requestCode.
   */
  public void start(Object objectHost, int requestCode) {
    Context context;
    boolean isActivityHost = false;
    if (objectHost instanceof Activity) {
      context = (Context) objectHost;
      isActivityHost = true;
    } else if(objectHost instanceof Fragment) {
      context = ((Fragment) objectHost).getContext();
    } else {
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, WarningDialog.class);
    if (warningText != null) {
      intent.putExtra("warningText", warningText);
    }
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
