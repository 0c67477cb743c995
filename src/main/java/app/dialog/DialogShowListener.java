/*
 * Adapts a Kotlin no-argument function to a dialog show callback and invokes it each time the
 * dialog is shown. The BaseDialog argument is not kept.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final kotlin.jvm.functions.Function0 action;

  @Override
  public final void onShow(DialogInterface dialog) {
    this.action.invoke();
  }

  public DialogShowListener(BaseDialog dialog, kotlin.jvm.functions.Function0 action) {
    this.action = action;
  }
}
