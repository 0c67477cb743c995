package app.network;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

// Network change broadcaster
public final class NetworkChangeDispatcher extends ConnectivityManager.NetworkCallback {

  public ConnectivityManager connectivityManager;
  public final List<NetworkListener> listeners = new ArrayList<>();
  /**
   * Shared by onAvailable and onLost: whichever arrives first after registration is dropped, once
   * only.
   */
  public boolean ignoreFirstCallback = true;

  @Override
  public void onAvailable(Network network) {
    // The first callback after registration reports the existing state, not a change.
    if (ignoreFirstCallback) {
      ignoreFirstCallback = false;
      return;
    }

    // Listeners must not be added or removed from inside a callback; the iterator fails fast.
    for (NetworkListener listener : listeners) {
      listener.onNetworkAvailable();
    }
  }

  @Override
  public void onLosing(Network network, int maxMsToLive) {
    // We don't currently use this information
  }

  @Override
  public void onLost(Network network) {
    if (ignoreFirstCallback) {
      ignoreFirstCallback = false;
      return;
    }

    for (NetworkListener listener : listeners) {
      listener.onNetworkLost();
    }
  }

  @Override
  public void onUnavailable() {
    // We don't currently use this information
  }

  @Override
  public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
    // We don't currently use this information
  }

  @Override
  public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
    // We don't currently use this information
  }
}
