/*
 * Opens SettingActivity with no extras, from any Context or for a result from an Activity or
 * Fragment host. create, newIntent and both start overloads produce the same bare intent, and
 * inject sets nothing on the activity.
 */
package com.dradalio.app.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class SettingActivityCreator {
  private SettingActivityCreator() {
  }

  public static SettingActivityCreator create() {
    SettingActivityCreator creator = new SettingActivityCreator();
    return creator;
  }

  public static void inject(SettingActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
  }

  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    return intent;
  }

  public void start(Context context) {
    // Returns silently on a null context, so nothing is started.
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, SettingActivity.class);
    // An application or service context has no task, so the intent requests a new one.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public void start(Object objectHost, int requestCode) {
    Context context = null;
    if (objectHost instanceof Activity) {
      context = (Context)objectHost;
    } else if (objectHost instanceof Fragment) {
      context = ((Fragment)objectHost).getContext();
    } else {
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, SettingActivity.class);
    // The result is delivered to the host that started it, matched by requestCode.
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
