/*
 * Opens PostPublishActivity, which takes no extras, either directly from any Context or for a
 * result from an Activity or Fragment host. create returns an empty builder, and newIntent returns
 * a bare intent for callers that launch it themselves. inject only checks for a bundle, so it
 * changes nothing on the activity.
 */
package com.dradalio.app.ui.activity.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class PostPublishActivityCreator {
  private PostPublishActivityCreator() {
  }

  public static PostPublishActivityCreator create() {
    PostPublishActivityCreator creator = new PostPublishActivityCreator();
    return creator;
  }

  public static void inject(PostPublishActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
  }

  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, PostPublishActivity.class);
    return intent;
  }

  public void start(Context context) {
    // A null context makes start a no-op rather than throwing.
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, PostPublishActivity.class);
    // Non-activity contexts have no task of their own, so the new activity is given one.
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
    Intent intent = new Intent(context, PostPublishActivity.class);
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
