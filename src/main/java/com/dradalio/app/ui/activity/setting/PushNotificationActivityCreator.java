/*
 * Opens PushNotificationActivity without extras, either as a plain start from any Context or for a
 * result from an Activity or Fragment. newIntent gives the bare intent for callers that launch it
 * themselves. inject only reads the bundle and returns, so the activity receives no values from
 * here.
 */
package com.dradalio.app.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class PushNotificationActivityCreator {
  private PushNotificationActivityCreator() {
  }

  public static PushNotificationActivityCreator create() {
    PushNotificationActivityCreator creator = new PushNotificationActivityCreator();
    return creator;
  }

  public static void inject(PushNotificationActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    // No keys are read; the null check is the only step.
    if (bundle == null) return;
  }

  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, PushNotificationActivity.class);
    return intent;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, PushNotificationActivity.class);
    // Outside an Activity there is no current task, so the flag asks for a new one.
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
      // Any other host type fails fast here, before an intent exists.
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, PushNotificationActivity.class);
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
