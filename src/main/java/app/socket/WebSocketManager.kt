/*
 * Drives automatic reconnection of a WebSocket client with a growing backoff. connect waits two
 * seconds on the client's transport scope, then calls reconnect if the client is neither disabled,
 * connecting nor ready. reconnect checks the disabled status, a ten-attempt cap and a
 * MediaStateListener resolved from the joint registry. It then either sends at once or first waits
 * out the rest of the backoff window. retryCount, reconnectDelay, lastConnectTime and reconnecting
 * are state shared by these paths, and NetworkListener calls connect when the network returns or
 * the screen turns on.
 */
package app.socket

import android.content.Context
import app.joint2.JointServiceLocator
import app.joint2.MediaStateListener
import app.joint2.Analytics
import app.joint4.JointRegistry
import app.network.NetworkReceivers
import app.network.NetworkUtils
import com.dradalio.app.websocket.data.AliveStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import galririx.GalriRix

class WebSocketManager(val client: WebSocketClient) {
     /**
      * Time in millis of the last counted attempt, set by increaseBackoff; reconnect measures the
      * elapsed time from it.
      */
     var lastConnectTime = 0L
     /**
      * Attempts since the last forced connect; reconnect stops trying once this reaches 10.
      */
     var retryCount = 0
     /**
      * Minimum gap in millis between attempts; it starts at 2000, grows by 2000 per attempt and is
      * capped at 20000.
      */
     var reconnectDelay = 2000L
     /**
      * True while reconnect sleeps out the backoff; a non-forced reconnect is refused until it is
      * cleared.
      */
     var reconnecting = false
    var networkListener: NetworkListener? = null
    var context: Context? = null
    /** The receivers LongConnService registers for this manager, kept to unregister them. */
    val receivers = NetworkReceivers()

    fun isDisabled()= client.aliveStatus == AliveStatus.Disable
    fun isConnectingOrReady(): Boolean {
        val status = client.aliveStatus
        return status == AliveStatus.Connecting || status == AliveStatus.Ready
    }
    /**
     * A null context counts as no network, so every network-checked attempt is blocked until
     * context is set.
     */
    fun isNetworkUnavailable(): Boolean {
        GalriRix.logInfo("appContext:$context")
        val appContext = context
        return appContext == null || !NetworkUtils.isNetworkConnected(appContext)
    }

    fun reportConnectFailure(actionType: String, reason: String, referer: String) {
        Analytics.tracker().logEventWithPairs("ws_connect_fail", "action_type" to actionType,
            "reason" to reason, "referer" to referer)
    }
    /**
     * Synchronized so the counters change together; for example, a delay of 18000 becomes 20000,
     * and 20000 stays at the cap.
     */
    @Synchronized
    fun increaseBackoff(time: Long) {
        reconnecting = false
        retryCount++
        reconnectDelay += 2000
        if (reconnectDelay > 20000) {
            reconnectDelay = 20000
        }
        lastConnectTime = time
    }

    /**
     * Returns at once when disabled; otherwise the work runs asynchronously after a fixed
     * two-second delay. Passing false for addCheckNet skips only this early network check, because
     * reconnect checks the network again before sending.
     */
    fun connect(forceReconnect: Boolean, addCheckNet: Boolean = true, referer: String = "0") {
        if(isDisabled()){
            GalriRix.logWarning("connect disable")
            return
        }
        client.transport.launch {
            delay(2000L)
            if(addCheckNet &&isNetworkUnavailable()){
                GalriRix.logInfo("network not connected")
                return@launch
            }
            if (!isConnectingOrReady() && !isDisabled()) {
                GalriRix.logWarning("auto reconnect triggered")
                // A forced connect resets the counter and the delay, so both the ten-attempt cap
                // and the backoff start over.
                if (forceReconnect) {
                    synchronized(this@WebSocketManager) {
                        retryCount = 0
                        reconnectDelay = 2000L
                    }
                }
                reconnect(forceReconnect, null, referer)
            } else {
                GalriRix.logWarning("auto reconnect reject, ${client.aliveStatus}")
            }
        }
    }

    suspend fun reconnect(forceReconnect: Boolean, e: Throwable?, referer: String) {
        // A non-forced call is dropped while another call is waiting out the backoff.
        if (!reconnecting || forceReconnect) {
            if (isDisabled()) {
                GalriRix.logWarning("try reconnect not allow")
                return
            }
            if (retryCount < 10) {
                // Resolve the registered implementation, creating and caching it on first use
                val stateListener: MediaStateListener? = try {
                    val registry = JointRegistry.Holder.instance
                    var service = registry.cache?.a(MediaStateListener::class.java, "__app_joint_default") as? MediaStateListener
                    if (service == null) {
                        val implClass = registry.implementations.find(MediaStateListener::class.java, "__app_joint_default") as Class<*>?
                        service = implClass?.newInstance() as? MediaStateListener
                        if (service != null) {
                            registry.cache?.b(MediaStateListener::class.java, "__app_joint_default", service)
                        }
                    }
                    service
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
                // If no implementation is found, this throws to the caller's coroutine instead of
                // returning.
                if (stateListener == null) {
                    throw IllegalStateException("Need impl ${MediaStateListener::class.java.name} interface")
                }
                // Taken together, reconnect is refused when the listener reports either paused or
                // stopped.
                val notAllowed = if (!stateListener.isPaused) {
                    val stopListener: MediaStateListener? = try {
                        val registry = JointRegistry.Holder.instance
                        var service = registry.cache?.a(MediaStateListener::class.java, "__app_joint_default") as? MediaStateListener
                        if (service == null) {
                            val implClass = registry.implementations.find(MediaStateListener::class.java, "__app_joint_default") as Class<*>?
                            service = implClass?.newInstance() as? MediaStateListener
                            if (service != null) {
                                registry.cache?.b(MediaStateListener::class.java, "__app_joint_default", service)
                            }
                        }
                        service
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                    if (stopListener == null) {
                        throw IllegalStateException("Need impl ${MediaStateListener::class.java.name} interface")
                    }
                    stopListener.isStopped
                } else {
                    true
                }
                if (notAllowed) {
                    GalriRix.logWarning("try reconnect not allow")
                    return
                }
                // A failure is reported only when the counter is exactly 2, which means two
                // attempts have been sent since the last reset.
                if (retryCount == 2) {
                    reportConnectFailure("reconnect", "0", "reason: $e")
                }
                GalriRix.logWarning("try to reconnect, number $retryCount")
                val millis = System.currentTimeMillis()
                val elapsed = millis - lastConnectTime
                val delayTime = reconnectDelay
                // Example: with the last attempt at 10000 and a delay of 4000, a call at 15000 has
                // an elapsed time of 5000, so it sends now. A call at 12000 sleeps 2000 first.
                if (elapsed > delayTime) {
                    // Without a network the attempt is not counted, so retryCount and the delay
                    // stay unchanged.
                    if (!isNetworkUnavailable()) {
                        increaseBackoff(millis)
                        GalriRix.logInfo("connect 1")
                        client.send(referer)
                    } else {
                        GalriRix.logWarning("retry network invalid")
                    }
                } else {
                    // Cleared later either by increaseBackoff or by the else branch below.
                    reconnecting = true
                    // Wait out the remainder of the backoff window before retrying
                    delay(delayTime - elapsed)
                    // The conditions are checked again because the status or the network may have
                    // changed during the sleep.
                    if (!isConnectingOrReady() && !isDisabled() && !isNetworkUnavailable()) {
                        increaseBackoff(System.currentTimeMillis())
                        client.send(referer)
                    } else {
                        reconnecting = false
                        GalriRix.logWarning("no need to reconnect, ${client.aliveStatus}")
                    }
                }
            } else {
                GalriRix.logWarning("try reconnect not allow")
            }
        } else {
            GalriRix.logWarning("try reconnect not allow")
        }
    }

    /**
     * Inner class, so its callbacks drive the enclosing manager's connect.
     */
    inner class NetworkListener : app.network.NetworkListener{
        override fun onNetworkAvailable() {
            GalriRix.logInfo("net connected")
            // Forces a backoff reset and skips the early network check, since the network has just
            // returned.
            connect(true,false, "2")
        }
        override fun onScreenOn() {
            GalriRix.logInfo("try to check network")
            // Screen-on triggers a forced connect only when the client is not already connecting
            // or ready, and it keeps the network check.
            if (!isConnectingOrReady())
                connect(true, referer = "0")
        }
        /**
         * Losing the network does nothing here; a reconnect waits for the next availability or
         * screen-on event.
         */
        override fun onNetworkLost() {
        }
    }
}
