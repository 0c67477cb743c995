/*
 * Forwards each screen-on broadcast to every registered listener's onScreenOn in list order. Other
 * actions and a null intent are ignored.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenOnReceiver extends BroadcastReceiver {

  public final List<NetworkListener> listeners = new ArrayList<>();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, Intent.ACTION_SCREEN_ON)) {
      for (NetworkListener networkListener : listeners) {
        networkListener.onScreenOn();
      }
    }
  }
}
