/*
 * Adapts a Kotlin no-argument function to a dialog cancel callback and invokes it on every cancel.
 * The BaseDialog constructor argument is not kept.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final kotlin.jvm.functions.Function0 action;

  @Override
  public final void onCancel(DialogInterface dialog) {
    this.action.invoke();
  }

  public DialogCancelListener(BaseDialog dialog, kotlin.jvm.functions.Function0 action) {
    this.action = action;
  }
}
