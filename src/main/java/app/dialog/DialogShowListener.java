package app.dialog;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final ji.a_2 action;

  @Override
  public final void onShow(DialogInterface dialog) {
    this.action.invoke();
  }

  /**
   * The dialog argument is not stored; only the action runs on show.
   */
  public DialogShowListener(LifecycleDialog dialog, ji.a_2 action) {
    this.action = action;
  }
}
