/*
 * Resolves an advertising id on its own thread by trying three sources in turn: the Play services
 * client, the direct binder read in AdvertisingIdProvider, then the HMS client. Each later source
 * runs only while the value so far is null or blank. Every exception is logged or printed and then
 * swallowed, so the chain ends with either an id or null. Results reach the listener through
 * blocks handed to CoroutineLauncher.
 */
package app.advertising

import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HmsAdvertisingIdClient
import app.logging.LogFacade
import coroutine.CoroutineLauncher

internal class AdvertisingIdThread : Thread() {

    private var gaid: String? = null
    /**
     * Read inside the launched blocks, so set it before start(); when it is null, results are
     * dropped.
     */
    var listener: Listener? = null

    override fun run() {
        super.run()
        // onFinished is launched before any lookup starts, not after the id is known.
        CoroutineLauncher.launch {
            listener?.onFinished()
        }
        // Catches run() being called directly on the main thread instead of through start().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalThreadStateException("Can not be called in main thread!")
        }
        val googleInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(ContextHolder.getContext())
        } catch (e: Exception) {
            e.printStackTrace()
            LogFacade.getLogger().error("AdvertisingUtils", "AdvertisingUtil get gaid exception", e)
            null
        }
        gaid = if (googleInfo != null) {
            val id = googleInfo.id
            LogFacade.getLogger().d("AdvertisingUtils", "AdvertisingUtil: gaid - $id")
            id
        } else {
            null
        }
        // An empty or whitespace-only id, e.g. "  ", counts as missing and triggers the fallback.
        if (gaid.isNullOrBlank()) {
            var id: String? = null
            try {
                id = AdvertisingIdProvider.getAdvertisingInfo(ContextHolder.getContext()).id
                LogFacade.getLogger().d("gaid", "getGaid -- 2 --$id")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            gaid = id
        }
        if (gaid.isNullOrBlank()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalThreadStateException("Can not be called in main thread!")
            }
            val hmsInfo = try {
                HmsAdvertisingIdClient.getAdvertisingIdInfo(ContextHolder.getContext())
            } catch (e: Exception) {
                e.printStackTrace()
                LogFacade.getLogger().error("AdvertisingUtils", "AdvertisingUtil get gaid exception", e)
                null
            }
            gaid = if (hmsInfo != null) {
                val id = hmsInfo.id
                LogFacade.getLogger().d("AdvertisingUtils", "AdvertisingUtil: gaid - $id")
                id
            } else {
                null
            }
        }
        // gaid is null here when all three sources failed or returned blank.
        CoroutineLauncher.launch {
            listener?.onGaid(gaid)
        }
    }

    interface Listener {
        fun onFinished()
        fun onGaid(gaid: String?)
    }

}
