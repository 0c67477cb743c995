package app.network;

/**
 * The receivers that the long-connection service registers for one socket manager, kept so that
 * they can be unregistered again. Which of the first two is used depends on the SDK level
 * (a network callback from API 24, a connectivity broadcast receiver below).
 */
public final class NetworkReceivers {
    public NetworkChangeDispatcher networkCallback;
    public ConnectivityReceiver connectivityReceiver;
    public ScreenOnReceiver screenOnReceiver;
}
