/*
 * Reacts to activity lifecycle events in one of two roles chosen by kind. With kind 0, resuming an
 * activity whose class equals the class in the ActivationManager config starts activation. With
 * any other kind, pausing any activity flushes the log appender. Every other lifecycle callback
 * does nothing in either role.
 */
package app.activation;

import activation.ActivationManager;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import app.config2.SdkConfig;
import com.tencent.mars.xlog.Log;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
  /**
   * Role selector: 0 starts activation on resume, and any other value flushes logs on pause.
   */
  public final int kind;

  public ActivityMonitor(int kind) {
    this.kind = kind;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override public void onActivityStarted(Activity activity) {
  }

  @Override public void onActivityResumed(Activity activity) {
    switch (kind) {
      case 0:
        SdkConfig config = ActivationManager.getInstance().config;
        // A missing config or class means no activity can start activation.
        Class targetCls = config == null ? null : config.activityClass;
        // The check is on the exact runtime class, so a subclass of the configured activity does
        // not start activation.
        if (targetCls != null && Intrinsics.areEqual(activity.getClass(), targetCls)) {
          ActivationManager.getInstance().startActivation();
        }
        break;
      default:
        break;
    }
  }

  @Override public void onActivityPaused(Activity activity) {
    switch (kind) {
      case 0:
        break;
      default:
        // Buffered log entries are written out each time any activity leaves the foreground.
        Log.appenderFlush();
        break;
    }
  }

  @Override public void onActivityStopped(Activity activity) {
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
  }

}
