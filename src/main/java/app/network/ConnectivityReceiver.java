/*
 * Relays connectivity-change broadcasts to the listeners list, calling onNetworkAvailable or
 * onNetworkLost on each according to NetworkUtils' check of the current connection.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityReceiver extends BroadcastReceiver {

  public final List<NetworkListener> listeners = new ArrayList<>();
  public boolean ignoreFirstBroadcast = true;

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or any other action is ignored.
    if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, ConnectivityManager.CONNECTIVITY_ACTION)) {
      // The first matching broadcast after construction is dropped, and only later ones reach
      // listeners.
      if (ignoreFirstBroadcast) {
        ignoreFirstBroadcast = false;
        return;
      }

      // With a null context the connection can't be checked, so no listener is told.
      if (context != null) {
        boolean isConnected = NetworkUtils.INSTANCE.isNetworkConnected(context);
        for (NetworkListener networkListener : listeners) {
          if (isConnected) {
            networkListener.onNetworkAvailable();
          } else {
            networkListener.onNetworkLost();
          }
        }
      }
    }
  }
}
