/*
 * Feeds Android connectivity callbacks into DownloadNetworkState. Whenever a network becomes
 * available it refreshes the type and wifi flag and notifies listeners; when a network is lost it
 * reports offline only if no network remains.
 */
package download.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import app.device.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final Context context;

    public NetworkChangeCallback(Context context) {
        this.context = context;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        String networkType;
        super.onAvailable(network);
        DownloadNetworkState downloadNetworkState = DownloadNetworkState.INSTANCE;
        // The type is read through DownloadNetworkState.appContext rather than this callback's own
        // context, so appContext must already be set.
        DownloadNetworkState.networkType = NetworkUtils.INSTANCE.getNetworkType(DownloadNetworkState.appContext);
        networkType = DownloadNetworkState.networkType;
        DownloadNetworkState.isWifi = Intrinsics.areEqual(networkType, "wifi");
        DownloadNetworkState.notifyAvailable(downloadNetworkState);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        super.onLost(network);
        // Losing one network while another is still up, such as wifi dropping while mobile data
        // stays on, changes nothing.
        if (!NetworkUtils.INSTANCE.isNetworkAvailable(this.context)) {
            DownloadNetworkState downloadNetworkState = DownloadNetworkState.INSTANCE;
            DownloadNetworkState.networkType = "not_net";
            DownloadNetworkState.isWifi = false;
            DownloadNetworkState.notifyLost(downloadNetworkState);
        }
    }
}
