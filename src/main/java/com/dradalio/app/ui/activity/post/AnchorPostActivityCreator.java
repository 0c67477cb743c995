/*
 * Builds and launches intents that open AnchorPostActivity with two optional extras, "fuid" and
 * "fake", and reads them back on the receiving side. A caller gets an instance from create, may
 * set fake, then calls one of the start overloads. newIntent does the same packing statically, and
 * inject copies the extras into the activity's setters. Each extra is written only when non-null
 * and read only when its key is present.
 */
package com.dradalio.app.ui.activity.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class AnchorPostActivityCreator {
  /**
   * Set only through create; when null, no "fuid" extra is sent.
   */
  private String fuid;

  private Integer fake;

  private AnchorPostActivityCreator() {
  }

  public static AnchorPostActivityCreator create(String fuid) {
    AnchorPostActivityCreator creator = new AnchorPostActivityCreator();
    creator.fuid = fuid;
    return creator;
  }

  public static void inject(AnchorPostActivity t, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
    if (bundle.containsKey("fuid")) {
      // The keys read here must match those written by newIntent and start, or the value is
      // skipped.
      t.setFuid((java.lang.String) bundle.get("fuid"));
    }
    if (bundle.containsKey("fake")) {
      t.setFake((java.lang.Integer) bundle.get("fake"));
    }
  }

  public static Intent newIntent(Context context, java.lang.String fuid, java.lang.Integer fake) {
    Intent intent = new Intent(context, AnchorPostActivity.class);
    if (fuid != null) {
      intent.putExtra("fuid", fuid);
    }
    if (fake != null) {
      intent.putExtra("fake", fake);
    }
    return intent;
  }

  /**
   * Returns this, so it can be chained between create and start.
   */
  public AnchorPostActivityCreator fake(Integer fake) {
    this.fake = fake;
    return this;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, AnchorPostActivity.class);
    if (fuid != null) {
      intent.putExtra("fuid", fuid);
    }
    if (fake != null) {
      intent.putExtra("fake", fake);
    }
    // A non-activity context, such as an application or service context, has no task to add to, so
    // the new activity needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public void start(Object objectHost, int requestCode) {
    Context context = null;
    // Any host other than an Activity or a Fragment is rejected before an intent is built.
    if (objectHost instanceof Activity) {
      context = (Context)objectHost;
    } else if (objectHost instanceof Fragment) {
      context = ((Fragment)objectHost).getContext();
    } else {
      throw new IllegalStateException("objectHost must be one of activity or fragment");
    }
    Intent intent = new Intent(context, AnchorPostActivity.class);
    if (fuid != null) {
      intent.putExtra("fuid", fuid);
    }
    if (fake != null) {
      intent.putExtra("fake", fake);
    }
    if (objectHost instanceof Activity) {
      ((Activity)objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment)objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
