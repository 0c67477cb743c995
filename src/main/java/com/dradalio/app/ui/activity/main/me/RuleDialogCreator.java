/*
 * Passes a single optional rule text to RuleDialog through an Intent extra and restores it on the
 * receiving side. create returns an empty builder and ruleText sets the value. Either start method
 * copies the value into the "ruleText" extra only when it is non-null, and inject then calls
 * setRuleText only if that key is present. newIntent builds the same Intent without starting it.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class RuleDialogCreator {
  private String ruleText;

  private RuleDialogCreator() {
  }

  public static RuleDialogCreator create() {
    return new RuleDialogCreator();
  }

  /**
   * A missing bundle or key leaves the dialog's current text untouched instead of setting it to
   * null.
   */
  public static void inject(RuleDialog target, Intent source) {
    Bundle bundle = source.getExtras();
    if (bundle == null) {
      return;
    }
    if (bundle.containsKey("ruleText")) {
      target.setRuleText((String) bundle.get("ruleText"));
    }
  }

  public static Intent newIntent(Context context, String ruleText) {
    Intent intent = new Intent(context, RuleDialog.class);
    if  (ruleText != null) {
      intent.putExtra("ruleText", ruleText);
    }
    return intent;
  }

  /**
   * Set the value of ruleText.
   */
  public RuleDialogCreator ruleText(String ruleText) {
    this.ruleText = ruleText;
    return this;
  }

  public void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, RuleDialog.class);
    if (ruleText != null) {
      intent.putExtra("ruleText", ruleText);
    }
    // Launching from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK; an Activity context
    // keeps the new screen in its own task.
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
    Intent intent = new Intent(context, RuleDialog.class);
    if (ruleText != null) {
      intent.putExtra("ruleText", ruleText);
    }
    if (isActivityHost) {
      ((Activity) objectHost).startActivityForResult(intent, requestCode);
    } else if (objectHost instanceof Fragment) {
      ((Fragment) objectHost).startActivityForResult(intent, requestCode);
    }
  }
}
