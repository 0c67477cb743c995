/*
 * Launches QuestionActivity carrying one optional String extra, "from", and restores it on
 * arrival. create captures the value, and start and newIntent put it into the intent only when
 * non-null. inject calls setFrom only when the bundle holds the key, so an absent value leaves the
 * activity's field as it was.
 */
package com.dradalio.app.ui.activity.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class QuestionActivityCreator {
  /**
   * Fixed at create with no setter, so each distinct value needs a new creator.
   */
  private String from;

  private QuestionActivityCreator() {
  }

  public static QuestionActivityCreator create(String from) {
    QuestionActivityCreator creator = new QuestionActivityCreator();
    creator.from = from;
    return creator;
  }

  public static void inject(QuestionActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    // An intent started with no extras at all yields a null bundle, so this guard returns before
    // any lookup.
    if (bundle == null) return;
    if (bundle.containsKey("from")) {
      t.setFrom((java.lang.String) bundle.get("from"));
    }
  }

  public static Intent newIntent(Context context, java.lang.String from) {
    Intent intent = new Intent(context, QuestionActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    return intent;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, QuestionActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * The result comes back to onActivityResult of whichever host started it, matched by
   * requestCode.
   */
  public void start(Object objectHost, int requestCode) {
    Context context = null;
    if (objectHost instanceof Activity) {
      context = (Context)objectHost;
    } else if (objectHost instanceof Fragment) {
      context = ((Fragment)objectHost).getContext();
    } else {
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, QuestionActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
