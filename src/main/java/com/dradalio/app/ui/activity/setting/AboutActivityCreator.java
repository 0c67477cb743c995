/*
 * Starts AboutActivity with no arguments, from a plain Context or for a result from an Activity or
 * Fragment. create, newIntent and both start overloads build the same bare intent, and inject
 * returns after reading the extras without setting anything.
 */
package com.dradalio.app.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class AboutActivityCreator {
  private AboutActivityCreator() {
  }

  public static AboutActivityCreator create() {
    AboutActivityCreator creator = new AboutActivityCreator();
    return creator;
  }

  public static void inject(AboutActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
  }

  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, AboutActivity.class);
    return intent;
  }

  public void start(Context context) {
    // Null contexts are ignored, so callers need not check before starting.
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, AboutActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public void start(Object objectHost, int requestCode) {
    // The host decides both the context for the intent and which startActivityForResult receives
    // the result; any other type throws IllegalStateException.
    Context context = null;
    if (objectHost instanceof Activity) {
      context = (Context)objectHost;
    } else if (objectHost instanceof Fragment) {
      context = ((Fragment)objectHost).getContext();
    } else {
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, AboutActivity.class);
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
