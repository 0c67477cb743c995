package app.socket

import app.util.AppUtils
import app.joint2.JointServiceLocator
import app.joint2.MediaStateListener
import app.joint4.JointRegistry
import app.device.NetworkUtils
import com.dradalio.app.R
import com.dradalio.app.websocket.data.RequestParam
import com.dradalio.app.websocket.data.ResponseInfo
import com.dradalio.app.websocket.data.WsErrorCode
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import galririx.GalriRix

/**
 * Manages the state and logic related to pending WebSocket service requests,
 * including associating responses with their corresponding callbacks and start times.
 *
 * @property socketClient The underlying [WebSocketClient] used for network operations.
 */
class WebSocketRequestManager(private val socketClient: WebSocketClient) {
    private val pendingRequests = ConcurrentHashMap<String, RequestData>()
    private val requestStartTimes = ConcurrentHashMap<String, Long>()

    var timeCallback: WebSocketBase.ResponseCallback? = null

    /**
     * Handles a response received from the server.
     * It removes the pending request data, reports the elapsed time
     * for successful responses, and notifies the appropriate callback (success or failure).
     *
     * @param response The [ResponseInfo] received from the server.
     */
    fun onResponse(response: ResponseInfo) {
        val requestData = response.seq?.let { pendingRequests.remove(it) }
        val startTime = response.seq?.let {
            requestStartTimes.remove(it)
        } ?: 0L
        if (response.status == 1) {
            requestData?.listener?.onSuccess(response)
            JointServiceLocator.getService().logEvent("cost_ws_request", mapOf(
                "source_path" to (requestData?.param?.path ?: ""),
                "tag_id" to (requestData?.param?.seq ?: ""),
                "result" to (System.currentTimeMillis() - startTime).toString()
            ), false)
        } else {
            requestData?.listener?.onError(response.status, "fail")
        }

    }

    /**
     * Passes the server time of the response to the registered [MediaStateListener] implementation.
     *
     * @throws IllegalStateException if no [MediaStateListener] implementation is available.
     */
    fun reportCost(ret: ResponseInfo) {
        var reporter: MediaStateListener? = null
        try {
            val registry = JointRegistry.instance
            // Look up a cached instance first, then create one from the registered class
            var impl = registry.cache?.a(MediaStateListener::class.java, "__app_joint_default") as? MediaStateListener
            if (impl == null) {
                val implClass = registry.implClasses.a(MediaStateListener::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? MediaStateListener
                if (impl != null) {
                    registry.cache?.b(MediaStateListener::class.java, "__app_joint_default", impl)
                }
            }
            reporter = impl
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (reporter == null) {
            throw IllegalStateException("Need impl ${MediaStateListener::class.java.name} interface")
        }
        reporter.onTick(ret.sTime)
    }

    /**
     * Sends a WebSocket request with a default timeout of 5000ms.
     * Public entry point for sending requests.
     *
     * @param param The request parameters encapsulated in a [RequestParam] object.
     * @return The [ResponseInfo] received for the request, or null if a timeout occurs.
     */
    suspend fun sendRequest(param: RequestParam): ResponseInfo? {
        GalriRix.logInfo("send request " + param.seq)
        var ret = sendWithTimeout(param, 0)
        if (ret == null && NetworkUtils.isNetworkAvailable(AppUtils.appContext)) {
            JointServiceLocator.getService().logEvent(
                "ws_request_timeout", mapOf(
                    "source_path" to param.path,
                    "tag_id" to param.seq
                ), false
            )
        }
        // retry logic

        while ((ret == null || ret.status == WsErrorCode.ClientReject.code) && param.retryCount < 3) {
            GalriRix.logWarning("retry request ${param.retryCount}, $param")
            param.retryCount += 1
            ret = sendWithTimeout(param, 1000)
        }
        if (ret == null || ret.status == WsErrorCode.ClientReject.code) {
            pendingRequests.remove(param.seq)
            requestStartTimes.remove(param.seq)
        }
        return ret
    }

    /**
     * Submits the request to the [socketClient] after [delayTime] milliseconds
     * and waits up to 5000ms for its response.
     *
     * @param param The [RequestParam] containing request details.
     * @param delayTime The delay in milliseconds before the request is submitted.
     * @return The [ResponseInfo] received for the request, or null if a timeout occurs.
     */
    private suspend fun sendWithTimeout(param: RequestParam, delayTime: Long): ResponseInfo? {
        val job = socketClient.transport.async {
            delay(delayTime)

            suspendCancellableCoroutine<ResponseInfo?> { continuation ->
                val params = param
                val listener = ContinuationListener(continuation)

                params.let {
                    if (it.retryCount > 0) {
                        // retry logic
                        pendingRequests.get(it.seq)?.let { requestData ->
                            requestData.listener = listener
                            if (!socketClient.submit(it)) {
                                listener.onError(
                                    WsErrorCode.ClientReject.code,
                                    AppUtils.appContext.getString(R.string.qn)
                                )
                            }
                        }

                    } else {
                        pendingRequests.put(it.seq, RequestData(it, listener))
                        requestStartTimes.put(it.seq, System.currentTimeMillis())


                        if (!socketClient.submit(it)) {
                            listener.onError(
                                WsErrorCode.ClientReject.code,
                                AppUtils.appContext.getString(R.string.qn)
                            )
                        }
                    }
                }
            }
        }

        val result = withTimeoutOrNull(5000) {
            job.await()
        }
        if (result == null) {
            job.cancel()
        }
        return result

    }
}
