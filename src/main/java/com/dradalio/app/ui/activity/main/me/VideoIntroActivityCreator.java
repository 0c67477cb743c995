/*
 * Transfers an optional user id to VideoIntroActivity as the "userId" extra and reads it back when
 * the activity opens. The builder returned by create gets the id through userId, which must be
 * called before either start method to take effect. Both start variants and newIntent add the
 * extra only for a non-null id, and inject calls setUserId only when the key exists.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class VideoIntroActivityCreator {
  private String userId;

  private VideoIntroActivityCreator() {
  }

  public static VideoIntroActivityCreator create() {
    return new VideoIntroActivityCreator();
  }

  public static void inject(VideoIntroActivity target, Intent source) {
    Bundle bundle = source.getExtras();
    if (bundle == null) {
      return;
    }
    // Without the key, for instance when userId was never set, the activity keeps whatever id it
    // already had.
    if (bundle.containsKey("userId")) {
      target.setUserId((String) bundle.get("userId"));
    }
  }

  public static Intent newIntent(Context context, String userId) {
    Intent intent = new Intent(context, VideoIntroActivity.class);
    if  (userId != null) {
      intent.putExtra("userId", userId);
    }
    return intent;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, VideoIntroActivity.class);
    if (userId != null) {
      intent.putExtra("userId", userId);
    }
    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a Context that is not
    // an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Set the value of userId.
   */
  public VideoIntroActivityCreator userId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Launches for a result: an Activity or Fragment host receives requestCode in onActivityResult,
   * and any other object throws IllegalStateException.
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
    Intent intent = new Intent(context, VideoIntroActivity.class);
    if (userId != null) {
      intent.putExtra("userId", userId);
    }
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
