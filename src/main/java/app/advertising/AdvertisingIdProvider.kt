/*
 * Reads the advertising id and a limited-tracking flag by binding directly to a Play services
 * service and making two raw binder transactions. getAdvertisingInfo binds with a ServiceConnector
 * and blocks in takeBinder until the connection callback hands over the binder. It then runs both
 * transactions and unbinds, so it must be called from a background thread.
 */
package app.advertising

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

internal object AdvertisingIdProvider {

    fun getAdvertisingInfo(context: Context): AdvertisingInfo {
        // The connection callback is delivered on the main thread, so blocking there in takeBinder
        // would never see it.
        check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }

        // The result is unused: getPackageInfo throws NameNotFoundException when the Play Store
        // package is absent, which fails the call before any bind.
        context.packageManager.run { getPackageInfo("com.android.vending", 0) }

        val connector = ServiceConnector()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").apply {
            setPackage("com.google.android.gms")
        }
        if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
            throw IOException("Google Play connection failed")
        }
        try {
            // Blocks with no timeout until onServiceConnected queues the binder.
            val binder = connector.takeBinder()
            val id = Parcel.obtain().let { obtain ->
                val obtain2 = Parcel.obtain()
                val id: String?
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                    // Flags 0 makes a synchronous call that fills obtain2 with the reply.
                    binder.transact(1, obtain, obtain2, 0)
                    // Rethrows any exception the remote side wrote into the reply before a result
                    // is read.
                    obtain2.readException()
                    id = obtain2.readString()
                } finally {
                    // Both pooled parcels are recycled even when transact or a read throws.
                    obtain2.recycle()
                    obtain.recycle()
                }
                id
            }
            val isLimitedTrackingEnabled = Parcel.obtain().let { obtain ->
                val obtain2 = Parcel.obtain()
                val isLimitedTrackingEnabled: Boolean
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                    obtain.writeInt(1)
                    binder.transact(2, obtain, obtain2, 0)
                    obtain2.readException()
                    // Any nonzero reply int counts as true, e.g. 1 or 2 both give true.
                    isLimitedTrackingEnabled = 0 != obtain2.readInt()
                } finally {
                    obtain2.recycle()
                    obtain.recycle()
                }
                isLimitedTrackingEnabled
            }
            return AdvertisingInfo(id, isLimitedTrackingEnabled)
        } finally {
            // Releases the binding after both transactions, or after a failure in either.
            context.unbindService(connector)
        }
    }

    /**
     * Turns the asynchronous connection callback into a blocking handoff through a one-slot queue.
     */
    private class ServiceConnector : ServiceConnection {

        private val binderQueue = LinkedBlockingQueue<IBinder>(1)
        private var bound = false
        private var connected = false

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // Only the first binder is queued; later callbacks, e.g. after a reconnect, are
            // dropped.
            if (connected) return
            try {
                binderQueue.put(binder)
                connected = true
            } catch (exception: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }

        fun takeBinder(): IBinder {
            // A connector hands out its binder once; a second call throws IllegalStateException.
            check(!bound)

            bound = true
            return binderQueue.take()
        }
    }

    internal class AdvertisingInfo(val id: String?, val isLimitedTrackingEnabled: Boolean)
}
