package app.network;

// Listener for network and screen state changes
public interface NetworkListener {
  /**
   * Screen-on events share this interface with network changes; see ScreenOnReceiver.
   */
  void onScreenOn();

  void onNetworkLost();

  void onNetworkAvailable();
}
