/*
 * Passes the "from" value to VipSubscribeActivity through an Intent extra. The value is given only
 * as the argument of create, and no setter exists for it. Both start methods and newIntent add the
 * extra only when the value is non-null, and inject restores it with setFrom only when the key
 * exists.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class VipSubscribeActivityCreator {
  private String from;

  private VipSubscribeActivityCreator() {
  }

  /**
   * Null is accepted here; the Intent is then sent without the "from" extra, and inject never
   * calls setFrom.
   */
  public static VipSubscribeActivityCreator create(String from) {
    VipSubscribeActivityCreator creator = new VipSubscribeActivityCreator();
    creator.from = from;
    return creator;
  }

  /**
   * The value is cast to String, so anything else stored under "from" raises ClassCastException.
   */
  public static void inject(VipSubscribeActivity target, Intent source) {
    Bundle bundle = source.getExtras();
    if (bundle == null) {
      return;
    }
    if (bundle.containsKey("from")) {
      target.setFrom((String) bundle.get("from"));
    }
  }

  public static Intent newIntent(Context context, String from) {
    Intent intent = new Intent(context, VipSubscribeActivity.class);
    if  (from != null) {
      intent.putExtra("from", from);
    }
    return intent;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, VipSubscribeActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Throws IllegalStateException unless the host is an Activity or Fragment; that host then
   * receives requestCode with the result.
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
    Intent intent = new Intent(context, VipSubscribeActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
