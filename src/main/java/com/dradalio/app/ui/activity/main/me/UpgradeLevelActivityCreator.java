/*
 * Hands an optional level number to UpgradeLevelActivity through the "level" extra. A builder from
 * create stores the value through level, and both start methods write it only when it is non-null.
 * newIntent does the same for callers that want the Intent itself. inject reads the key back and
 * calls setLevel only when the key is present.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class UpgradeLevelActivityCreator {
  /**
   * Boxed so that null means no level; zero is a real value and is still sent.
   */
  private Integer level;

  private UpgradeLevelActivityCreator() {
  }

  public static UpgradeLevelActivityCreator create() {
    return new UpgradeLevelActivityCreator();
  }

  public static void inject(UpgradeLevelActivity target, Intent source) {
    Bundle bundle = source.getExtras();
    if (bundle == null) {
      return;
    }
    if (bundle.containsKey("level")) {
      // The cast expects an Integer, so a value of another type under "level" raises
      // ClassCastException.
      target.setLevel((Integer) bundle.get("level"));
    }
  }

  public static Intent newIntent(Context context, Integer level) {
    Intent intent = new Intent(context, UpgradeLevelActivity.class);
    if  (level != null) {
      intent.putExtra("level", level);
    }
    return intent;
  }

  /**
   * Set the value of level.
   */
  public UpgradeLevelActivityCreator level(Integer level) {
    this.level = level;
    return this;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, UpgradeLevelActivity.class);
    if (level != null) {
      intent.putExtra("level", level);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Only an Activity or Fragment host is accepted, otherwise IllegalStateException is thrown; for
   * a Fragment the Context comes from getContext.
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
    Intent intent = new Intent(context, UpgradeLevelActivity.class);
    if (level != null) {
      intent.putExtra("level", level);
    }
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
