/*
 * getInstance returns one lazily created manager that starts activation: it builds the bridge and
 * hands a PrefetchCallback on it to the shared ActivationDataReader. A stored advertising id goes
 * straight to that callback; otherwise an AdvertisingIdThread starts, with the reader's
 * advertisingIdListener as its listener.
 */
package activation

import app.activation.InternalActivationImpl2
import app.activation.PrefetchCallback
import app.activation2.ActivationDataReader
import app.activation2.ActivationLogger
import app.advertising.AdvertisingIdThread
import app.config2.SdkConfig

class ActivationManager {

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivationManager() }

        @JvmStatic
        fun getInstance() : ActivationManager = instanceLazy.value
    }

    @JvmField
    var config: SdkConfig? = null

    internal val bridgeLazy = lazy { InternalActivationImpl2() }

    fun startActivation() {
        val bridge = bridgeLazy.value
        ActivationLogger.logger.debug("InternalActivationImpl2", "startActivation")
        val reader = ActivationDataReader.getInstance()
        val callback = PrefetchCallback(bridge)
        val storedId = reader.getGaid()
        // The stored value is written back to the reader, so callback.onGaid below reads the same
        // id.
        reader.gaid = storedId
        reader.callback = callback
        // no stored id yet: fetch it on a background thread
        if (storedId.isNullOrBlank()) {
            val thread = AdvertisingIdThread()
            thread.listener = reader.advertisingIdListener
            thread.start()
        } else {
            callback.onGaid(reader.gaid)
        }
    }
}
