/*
 * Static helpers for DialogLifecycleOwner. getLifecycle returns the registry held by the owner's
 * dispatcher, and the five callback helpers have empty bodies.
 */
package app.dialog;

import androidx.lifecycle.Lifecycle;

public final class FragmentLifecycleKt {
  public static Lifecycle getLifecycle(DialogLifecycleOwner $this$lifecycle) {
    return $this$lifecycle.getDispatcher().registry;
  }

  public static void onCreate(DialogLifecycleOwner $this$onCreate) {
  }

  public static void onDestroy(DialogLifecycleOwner $this$onDestroy) {
  }

  public static void onPause(DialogLifecycleOwner $this$onPause) {
  }

  public static void onResume(DialogLifecycleOwner $this$onResume) {
  }

  public static void onStart(DialogLifecycleOwner $this$onStart) {
  }
}
