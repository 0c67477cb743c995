/*
 * Carries up to four optional String extras into FeedbackActivity: "from", "reportUid", "reason"
 * and "postId". create fixes from, the chained setters fill the rest in any order, and a start
 * overload sends them. newIntent packs the same four for callers that launch the intent
 * themselves, and inject copies each extra to its setter only if its key is present. Each value is
 * written only when non-null, so create("x").postId("42").start(ctx) sends just "from" and
 * "postId", and the activity's reportUid and reason setters are never called.
 */
package com.dradalio.app.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FeedbackActivityCreator {
  /**
   * Set only through create, unlike the other three fields, which have chained setters.
   */
  private String from;

  private String reportUid;

  private String reason;

  private String postId;

  private FeedbackActivityCreator() {
  }

  public static FeedbackActivityCreator create(String from) {
    FeedbackActivityCreator creator = new FeedbackActivityCreator();
    creator.from = from;
    return creator;
  }

  public static void inject(FeedbackActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
    if (bundle.containsKey("from")) {
      t.setFrom((java.lang.String) bundle.get("from"));
    }
    if (bundle.containsKey("reportUid")) {
      t.setReportUid((java.lang.String) bundle.get("reportUid"));
    }
    if (bundle.containsKey("reason")) {
      t.setReason((java.lang.String) bundle.get("reason"));
    }
    if (bundle.containsKey("postId")) {
      t.setPostId((java.lang.String) bundle.get("postId"));
    }
  }

  public static Intent newIntent(Context context, java.lang.String from,
      java.lang.String reportUid, java.lang.String reason, java.lang.String postId) {
    Intent intent = new Intent(context, FeedbackActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (reportUid != null) {
      intent.putExtra("reportUid", reportUid);
    }
    if (reason != null) {
      intent.putExtra("reason", reason);
    }
    if (postId != null) {
      intent.putExtra("postId", postId);
    }
    return intent;
  }

  /**
   * Returns this so calls can be chained before start; calling twice keeps the last value.
   */
  public FeedbackActivityCreator postId(String postId) {
    this.postId = postId;
    return this;
  }

  public FeedbackActivityCreator reason(String reason) {
    this.reason = reason;
    return this;
  }

  public FeedbackActivityCreator reportUid(String reportUid) {
    this.reportUid = reportUid;
    return this;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, FeedbackActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (reportUid != null) {
      intent.putExtra("reportUid", reportUid);
    }
    if (reason != null) {
      intent.putExtra("reason", reason);
    }
    if (postId != null) {
      intent.putExtra("postId", postId);
    }
    // Needed when the context is an application or service context, which cannot start an activity
    // in an existing task.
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
      // Rejects hosts other than an Activity or Fragment; for a Fragment, the context comes from
      // getContext.
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, FeedbackActivity.class);
    if (from != null) {
      intent.putExtra("from", from);
    }
    if (reportUid != null) {
      intent.putExtra("reportUid", reportUid);
    }
    if (reason != null) {
      intent.putExtra("reason", reason);
    }
    if (postId != null) {
      intent.putExtra("postId", postId);
    }
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
