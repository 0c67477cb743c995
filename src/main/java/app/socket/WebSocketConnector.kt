package app.socket

import app.coroutine.errors.UnexpectedExceptionHandler
import app.device.JsonUtils
import app.joint2.Analytics
import app.joint2.MediaStateListener
import app.joint4.JointRegistry
import app.sign.RequestSigner
import com.dradalio.app.websocket.data.AliveStatus
import com.dradalio.app.websocket.data.RequestParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import net.quameren.FormFieldInterceptor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import galririx.GalriRix
import java.net.URLEncoder
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Serves both as the OkHttp listener for the socket it creates and as the WebSocketClient. The
 * status field is changed through the synchronized updateStatus and disconnect. Socket creation
 * and teardown are serialized by connectMutex, which connectInternal and disconnectInternal share.
 */
class WebSocketConnector: WebSocketListener(), WebSocketClient {

    private val reconnectHelper = WebSocketManager(this)
    /**
     * Built only on the first connect and handed to RealWebSocket.connect, which is where the 15 s
     * timeouts and the interceptor apply to the upgrade request.
     */
    private val clientLazy = lazy {
        OkHttpClient.Builder()
            .addInterceptor(FormFieldInterceptor(1))
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    val httpClient: Lazy<OkHttpClient>
        get() = clientLazy

    private val messageHandlerLazy = lazy {
        WebSocketRequestManager(this)
    }
    /**
     * The socket that submit writes to. connectInternal sets it and only disconnectInternal clears
     * it, so after a close or failure it still points at the dead socket.
     */
    private var webSocket: RealWebSocket? = null
    /**
     * Empty means the endpoint is not fetched yet or was cleared by disconnectInternal, and
     * fetchServerUrl then asks the server again.
     */
    private var serverUrl: String = ""

    private val connectMutex = Mutex()
    private var status: AliveStatus = AliveStatus.Idle

    var listener: WebSocketBase.StatusListener? = null
    override fun getAliveStatus(): AliveStatus = status

    /**
     * Serializes param to JSON and sends it as a text frame. It returns false when no socket
     * exists, otherwise whatever OkHttp's send reports, which is false once that socket is closing
     * or failed.
     */
    override fun submit(param: RequestParam): Boolean {
        val socket = webSocket
        if (socket != null) {
            val data = JsonUtils.toJson(param)
            GalriRix.logInfo("send data $data")
            return socket.send(data)
        } else {
            return false
        }
    }

    /**
     * AccountProvider is a Function0, so lazy takes it as the initializer. If lookupJoint finds no
     * implementation, its exception surfaces on the first read of account rather than at
     * construction.
     */
    private val accountLazy = lazy(AccountProvider)
    val account: TokenProvider
        get() = accountLazy.value

    private val scopeLazy = lazy(ScopeProvider)
    private val messageHandler: WebSocketRequestManager
        get() = messageHandlerLazy.value
    val sender: WebSocketRequestManager
        get() = messageHandler
    val reconnectManager: WebSocketManager
        get() = reconnectHelper
    private val coroutineScope: CoroutineScope
        get() = scopeLazy.value

    /**
     * Despite its name this starts a connection. The login check runs on the caller's thread, the
     * connect runs on the IO scope, and reason only reaches the ws_connect analytics event.
     */
    override fun send(reason: String) {
        val user = account
        if (user.isValid()) {
            coroutineScope.launch {
                connectInternal(reason)
            }
        } else {
            GalriRix.logWarning("not login, connect reject")
        }
    }

    override fun getTransport(): CoroutineScope = coroutineScope

    private suspend fun connectInternal(reason: String) {
        // The fetch runs outside the mutex, so two concurrent calls may both request the endpoint.
        // The status check under the lock then lets only one of them open a socket.
        fetchServerUrl()
        if (serverUrl.isEmpty()) {
            GalriRix.logError("cannot connect to empty url", null)
            return
        }
        connectMutex.lock()
        try {
            // The url is read again under the lock, a disconnect may have cleared it meanwhile
            val url = serverUrl
            // Another connect may have opened the socket while this one fetched the url.
            if (status == AliveStatus.Connecting || status == AliveStatus.Ready) {
                GalriRix.logWarning("connect skipped, $status")
            } else if (url.isNotEmpty()) {
                // Connecting is published before the socket exists, so a connect waiting on the
                // mutex sees it and skips. updateStatus accepts Connecting even after disconnect
                // set Disable, which is what re-enables status reporting.
                updateStatus(AliveStatus.Connecting, 0)
                val socket = createWebSocket(url, reason)
                webSocket = socket
                try {
                    // Baseline for the cost_ws_connect duration that onOpen reports.
                    connectTime = System.currentTimeMillis()
                    socket.connect(clientLazy.value)
                } catch (e: IllegalStateException) {
                    GalriRix.logError("connect error, $e", null)
                }
            } else {
                GalriRix.logError("empty url rejected, maybe disconnect", null)
            }
        } finally {
            connectMutex.unlock()
        }
    }

    private fun createWebSocket(url: String, reason: String): RealWebSocket {
        GalriRix.logInfo("create web socket")
        // Every signed header whose key is non-empty and value non-null becomes key=value&, and
        // only the token value is URL-encoded. For example {token: "a b", uid: "7"} builds
        // "token=a+b&uid=7&", and the trailing & is then cut.
        val headers = RequestSigner.sign(account.headers)
        val builder = StringBuilder()
        for ((key, value) in headers) {
            if (key.isNullOrEmpty() || value == null) {
                continue
            }
            if (key == "token") {
                val sign = "$key=${URLEncoder.encode(value, "UTF-8")}&"
                builder.append(sign)
            } else {
                builder.append("$key=$value&")
            }
        }
        // The max guard keeps setLength from getting -1 when no header survived; the URL then ends
        // in a bare "?".
        builder.setLength(Math.max(0, builder.length - 1))
        val request = Request.Builder()
            .url("$url?$builder")
            .build()

        Analytics.tracker().logEventWithPairs(
            "ws_connect",
            "reason" to reason,
            "source_path" to url,
        )
        // Built directly rather than through OkHttpClient.newWebSocket, with its own TaskRunner on
        // the shared backend and this object as listener. In OkHttp's constructor order the
        // numbers are a 10000 ms ping interval and a 1024-byte minimum deflate size, with no
        // extensions.
        return RealWebSocket(
            TaskRunner(TaskRunner.INSTANCE.backend),
            request,
            this,
            Random(),
            10000L,
            null,
            1024L,
        )
    }

    private var connectTime = 0L
    /**
     * Returns at once while a URL is cached. Otherwise it posts an empty form to get_server and
     * suspends until WsUrlCallback resumes the continuation. Any exception while building or
     * enqueuing resumes with "". An empty result leaves serverUrl empty, so the next connect
     * attempt fetches again.
     */
    private suspend fun fetchServerUrl() {
        if (serverUrl.isNotEmpty()) {
            return
        }
        val url = "${HttpClientFactory.baseUrlLazy.value}/api/dradalio-api/ws/get_server"
        val server = suspendCoroutine<String> { cont ->
            try {
                val client = HttpClientFactory.createClient()
                val builder = FormBody.Builder()
                val request = Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build()

                GalriRix.logInfo("wslReq make req ${url}")

                Analytics.tracker().logEvent("ws_get_point", false)

                client.newCall(request).enqueue(WsUrlCallback(cont))
            } catch (e: Throwable) {
                GalriRix.logInfo("ws request error ${e.message}")
                e.stackTrace
                cont.resume("")
            }
        }
        if (server.isEmpty()) {
            GalriRix.logError("cannot get websocket url", null)
            return
        }
        GalriRix.logInfo("get server url $server")
        serverUrl = server
    }

    /**
     * Marks the connection Disable, so updateStatus drops the Ready, Closing, Closed and Failure
     * reports of the socket being torn down. When the socket is already Closing or Closed it only
     * marks and does not launch the check task.
     */
    @Synchronized
    fun disconnect() {
        val lastStatus = status
        if (lastStatus == AliveStatus.Closing || lastStatus == AliveStatus.Closed) {
            status = AliveStatus.Disable
            return
        }
        status = AliveStatus.Disable
        coroutineScope.launch { ConnectCheckTask(this@WebSocketConnector)() }
    }

    /**
     * While Disable, only Idle and Connecting pass. After disconnect, onClosed's Closed is dropped
     * and the listener hears nothing, but the next connectInternal gets through. The listener runs
     * while this object's monitor is held.
     */
    @Synchronized
    fun updateStatus(newStatus: AliveStatus, code: Int) {
        if (status == AliveStatus.Disable) {
            if (newStatus != AliveStatus.Idle && newStatus != AliveStatus.Connecting) {
                return
            }
        }
        status = newStatus
        listener?.onStatusChanged(newStatus, code)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        GalriRix.logInfo("kam on message text $text")
    }

    /**
     * Parsing is moved off OkHttp's reader thread onto the IO scope; the handler is read before
     * launch so the task holds a fixed reference.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        GalriRix.logInfo("kam on message bytes $bytes")
        val handler = messageHandler
        coroutineScope.launch { ResponseParseTask(handler, bytes)() }
    }

    /**
     * The reported cost is milliseconds since connectTime was set in connectInternal. The retry
     * counters are reset under reconnectHelper's own lock, so a concurrent retry sees either the
     * old pair or 0 and 2000 ms, never a mix.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        GalriRix.logInfo("websocket open，code:${response.code}, msg:${response.message}")
        Analytics.tracker().logEventWithDefault(
            "cost_ws_connect",
            mapOf(
                "result" to (System.currentTimeMillis() - connectTime).toString(),
                "source_path" to serverUrl,
            )
        )
        updateStatus(AliveStatus.Ready, response.code)
        GalriRix.logInfo("WebSocket connected")
        synchronized(reconnectHelper) {
            reconnectHelper.retryCount = 0
            reconnectHelper.reconnectDelay = 2000L
        }
        Analytics.tracker().logEventWithDefault(
            "ws_connect_success",
            mapOf("source_path" to serverUrl)
        )
    }

    /**
     * Only records Closing; this listener sends no close frame in reply.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        GalriRix.logInfo("kam onClosing, code:$code, reason:$reason")
        updateStatus(AliveStatus.Closing, code)
        GalriRix.logInfo("beforeDisconnect($code): $reason")
    }

    /**
     * Every close, normal or not, asks reconnectHelper to connect again. Only codes other than
     * 1000, the code disconnectInternal sends, are reported as a connect failure.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        GalriRix.logInfo("kam onClosed, code:$code, reason:$reason")
        updateStatus(AliveStatus.Closed, code)
        GalriRix.logWarning("onDisconnect: $code, $reason")
        reconnectHelper.connect(true, referer = "1")
        if (code != 1000) {
            reconnectHelper.reportConnectFailure("disconnect", "$code", "reason: $reason")
        }
        Analytics.tracker().logEvent("ws_disconnect", false)
    }

    /**
     * Status becomes Failure with code 0 when there was no HTTP response. The retry is launched on
     * the transport scope of reconnectHelper's client, not on this object's scope. Each media flag
     * becomes "1" or "0", and each lookupJoint call throws if no MediaStateListener implementation
     * is registered.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        GalriRix.logError("kam on fail， response code:${response?.code}, msg:${response?.message}", t)
        updateStatus(AliveStatus.Failure, response?.code ?: 0)
        GalriRix.logError("onException: $t $response", null)
        reconnectHelper.client.transport.launch { ErrorReconnectTask(reconnectHelper, t)() }
        Analytics.tracker().logEventWithDefault(
            "ws_receive_error",
            mapOf(
                "reason" to "reason: $t",
                "result" to (response?.code?.toString() ?: ""),
                "source_path" to serverUrl,
                "onForeground" to (if (lookupJoint<MediaStateListener>().isEnded()) "1" else "0"),
                "device_is_screen_on" to (if (lookupJoint<MediaStateListener>().isPlaying()) "1" else "0"),
                "device_idle" to (if (lookupJoint<MediaStateListener>().isPaused()) "1" else "0"),
                "device_light_idle" to (if (lookupJoint<MediaStateListener>().isStopped()) "1" else "0"),
            )
        )
    }

    object AccountProvider: Function0<TokenProvider> {
        override fun invoke(): TokenProvider {
            val component = lookupJoint<TokenProvider>()
            return component
        }
    }

    /**
     * Called once through scopeLazy, so all launches in this class share one IO scope that carries
     * UnexpectedExceptionHandler.
     */
    object ScopeProvider: Function0<CoroutineScope> {
        override fun invoke(): CoroutineScope {
            val scope = CoroutineScope(Dispatchers.IO)
            return scope + UnexpectedExceptionHandler()
        }
    }

    companion object {

        /**
         * Declared in the companion as an extension so it can reach the private socket fields. It
         * takes the same mutex as connectInternal, so a close cannot interleave with socket
         * creation. Clearing serverUrl makes the next connect fetch a fresh endpoint.
         */
        suspend fun WebSocketConnector.disconnectInternal() {
            connectMutex.lock()
            try {
                try {
                    webSocket?.close(1000, "client disconnect")
                } catch (e: IllegalStateException) {
                    GalriRix.logError("disconnect error, $e", null)
                }
                webSocket = null
                serverUrl = ""
            } finally {
                connectMutex.unlock()
            }
        }
    }
}

// Returns the registered implementation of T, creating and caching it on first use.
private inline fun <reified T : Any> lookupJoint(): T {
    // Any Throwable during lookup or no-arg instantiation is printed and swallowed, then turned
    // into the IllegalStateException below. When registry.instances is null, nothing is cached or
    // stored, so every call builds a new instance.
    var component: T? = null
    try {
        val registry = JointRegistry.Holder.instance
        val cached = registry.instances?.a(T::class.java, "__app_joint_default")
        var found = cached as? T
        if (found == null) {
            val implClass = registry.implClasses.a(T::class.java, "__app_joint_default") as Class<*>?
            found = implClass?.newInstance() as? T
            if (found != null) {
                registry.instances?.b(T::class.java, "__app_joint_default", found)
            }
        }
        component = found
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    if (component == null) {
        // The message names the requested type's full class name, for example "Need impl "
        // followed by that name and " interface".
        throw IllegalStateException(StringBuilder("Need impl ").append(T::class.java.name).append(" interface").toString())
    }
    return component
}
