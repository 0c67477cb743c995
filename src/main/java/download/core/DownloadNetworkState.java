/*
 * Keeps the process-wide network state as statics that NetworkChangeCallback updates and then
 * passes on to registered listeners. networkType starts empty and becomes not_net only when
 * connectivity is lost, so once appContext is set, isNetworkAvailable reports true until then.
 */
package download.core;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("StaticFieldLeak")
public final class DownloadNetworkState {
    public static Context appContext;
    public static final DownloadNetworkState INSTANCE = new DownloadNetworkState();
    public static boolean isWifi = false;
    public static final ArrayList<NetworkStateListener> listeners = new ArrayList<>();
    public static String networkType = "";

    public interface NetworkStateListener {
        void onNetworkAvailable(String str);

        void onNetworkLost();
    }

    public static final void notifyAvailable(DownloadNetworkState downloadNetworkState) {
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkAvailable(networkType);
        }
    }

    public static final void notifyLost(DownloadNetworkState downloadNetworkState) {
        for (NetworkStateListener listener : listeners) {
            listener.onNetworkLost();
        }
    }

    public final boolean isNetworkAvailable() {
        if (appContext != null) {
            // Only the exact value not_net counts as offline; any other type, including the
            // initial empty string, counts as available.
            return !Intrinsics.areEqual(networkType, "not_net");
        }
        throw new IllegalStateException("please call init method first!!");
    }
}
