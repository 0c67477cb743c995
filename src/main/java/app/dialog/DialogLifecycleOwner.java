/*
 * A LifecycleOwner for dialogs that exposes its LifecycleDispatcher along with six lifecycle
 * callbacks.
 */
package app.dialog;

import androidx.lifecycle.LifecycleOwner;

import com.dradalio.app.sns.feature.frame.base.ui.dialog.LifecycleDispatcher;

public interface DialogLifecycleOwner extends LifecycleOwner {
  LifecycleDispatcher getDispatcher();

  void onCreate();

  void onDestroy();

  void onPause();

  void onResume();

  void onStart();

  void onStop();
}
