/*
 * Builds and launches the Intent that opens PointsDetailsActivity, which takes no extras. A caller
 * can get a bare Intent from newIntent, or get an instance from create and call one of its two
 * start methods. The Context form starts the screen and returns nothing. The host form starts it
 * for a result, so the Activity or Fragment passed in gets requestCode back.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class PointsDetailsActivityCreator {
  private PointsDetailsActivityCreator() {
  }

  public static PointsDetailsActivityCreator create() {
    return new PointsDetailsActivityCreator();
  }

  /**
   * Reads the extras but assigns nothing to the target, because this screen carries no parameters.
   */
  public static void inject(PointsDetailsActivity target, Intent source) {
    source.getExtras();
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, PointsDetailsActivity.class);
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, PointsDetailsActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
    // not an Activity, such as an Application or Service, so the flag is added only in that case.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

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
    Intent intent = new Intent(context, PointsDetailsActivity.class);
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
