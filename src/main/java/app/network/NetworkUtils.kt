/*
 * Checks whether the device has a connected network, first from the active network and then by
 * scanning every network the ConnectivityManager knows. Any exception is logged and reported as
 * not connected.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import galririx.GalriRix

object NetworkUtils {

  fun isNetworkConnected(context: Context?): Boolean {
    var activeNetwork: NetworkInfo? = null
    try {
      val manager =
        (context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
      if (manager == null) {
        GalriRix.logWarning("ConnectivityManager is null")
      } else {
        activeNetwork = manager.activeNetworkInfo
        // A non-null but disconnected active entry is replaced by the scan result, so the final
        // non-null test means a connected network was found.
        if (activeNetwork == null || !activeNetwork.isConnected) {
          activeNetwork = findConnectedNetworkInfo(manager)
        }
      }
    } catch (e: Exception) {
      GalriRix.logWarning("getActiveNetworkInfo error, $e")
    }
    return activeNetwork != null
  }

  fun findConnectedNetworkInfo(manager: ConnectivityManager): NetworkInfo? {
    val networks = manager.allNetworks
    val list = ArrayList<NetworkInfo?>(networks.size)
    // Null network entries stay as null placeholders and are skipped by the loop below.
    for (network in networks) {
      list.add(if (network != null) manager.getNetworkInfo(network) else null)
    }
    for (networkInfo in list) {
      if (networkInfo != null && networkInfo.isConnected) {
        return networkInfo
      }
    }
    return null
  }
}
