/*
 * Holds the app-wide instant-messaging connection. checkLoginAndConnect decides whether an attempt
 * is allowed, finds a token in memory, in the key-value store or from the server, and hands it to
 * connectIm. connectIm registers a callback whose outcomes move connectState between connecting,
 * database-open, connected and error, and post bus and report events. connectState is the shared
 * gate: a new attempt starts only from STATE_NONE or STATE_ERROR, so the error path is what lets a
 * later call retry. The listener lists and the lazily built receive helper are kept here for other
 * code to register with and fetch.
 */
package app.im

import app.api.ApiServiceFactory
import app.bus.ImStateEvents
import coroutine.newScope
import app.flow.LiveDataFactory
import app.flow.onError
import app.flow.onSuccess
import app.flow.start
import app.livedata.ObservableValue
import app.log2.AppLogger
import app.message.MessageResult
import app.net.service.UserApi
import app.storage2.TokenStore
import app.storage2.UserSession
import app.upload2.EventReporter
import com.dradalio.app.R
import com.dradalio.app.im.ImConnectState
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import app.util.AppUtils

object ImManager {
    val appKey by lazy { AppUtils.appContext.getString(R.string.rong_app_key) }
    var connectState = ObservableValue(ImConnectState.STATE_NONE)
    val connectionListeners = mutableListOf<ImMessageCallback>()
    val readReceiptListeners = mutableListOf<RongIMClient.ReadReceiptListener>()
    @get:JvmName("lazyHelper")
    private val helper by lazy {
        MessageReceiveListener()
    }

    fun checkLoginAndConnect() {
        // The SDK's own status is checked first, so an existing or in-progress connection is left
        // alone even if connectState disagrees.
        RongIMClient.getInstance().currentConnectionStatus?.let { status ->
            if (status == ConnectionStatus.CONNECTED || status == ConnectionStatus.CONNECTING) {
                AppLogger.warn(
                    "ImManager",
                    "checkLoginAndConnect currentStatus:${status.value}, msg:${status.message}"
                )
                return
            }
        }
        if (!UserSession.isLogin()) {
            return
        }
        // Any other state, such as connecting or connected, means an attempt is already under way
        // or finished.
        if (!(connectState.value == ImConnectState.STATE_NONE ||
                    connectState.value == ImConnectState.STATE_ERROR)
        ) {
            return
        }
        // Set before any token lookup so a second call arriving during the server request returns
        // at the check above.
        connectState.setValue(ImConnectState.STATE_CONNECTING)
        if (UserSession.imToken.isBlank()) {
            // A missing stored token becomes an empty string, which sends the flow to the server
            // request below.
            UserSession.imToken = TokenStore.mmkv.getString("im_rong_token", null) ?: ""
        }
        val token = UserSession.imToken
        AppLogger.info("ImManager", "checkLoginAndConnect token length ${token.length}")
        if (token.isNotEmpty()) {
            connectIm(token)
            return
        }
        val requestStartTime = System.currentTimeMillis()
        // Only reached when neither memory nor the store has a token; the success handler receives
        // the request start time.
        LiveDataFactory.createLiveData(
            ApiServiceFactory.getService(UserApi::class.java).updateToken("ry")
        ).let { g ->
            g?.onSuccess(callback = ImTokenSuccessHandler(requestStartTime))
            g?.onError(callback = ImTokenFailHandler)
            g?.start(newScope())
        }
    }

    fun getHelper(): MessageReceiveListener {
        return helper
    }

    fun connectIm(token: String) {
        AppLogger.debug("ImManager", "connect im token length ${token.length}")
        val start = System.currentTimeMillis()
        EventReporter.instance.report("rong_cloud_connect", false)
        RongIMClient.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                AppLogger.info("ImManager", "connect suc $userId")
                connectState.postValue(ImConnectState.STATE_CONNECTED)
                ImStateEvents.bus.post("update_total_unread_num", null)
                ImStateEvents.bus.post("connect_success", null)
                EventReporter.instance.report("rong_cloud_connect_success", false)
                // Elapsed milliseconds since connectIm began, sent as text: started at 1000 and
                // succeeding at 1450 gives "450".
                EventReporter.instance.reportPairs("cost_rong_cloud_connect",
                    arrayOf("result" to (System.currentTimeMillis() - start).toString()), false)
            }

            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
                AppLogger.info("ImManager", "onDatabaseOped status $status")
                connectState.postValue(ImConnectState.STATE_OPEN_DATABASE)
                ImStateEvents.bus.post("r_database_open", null)
            }

            override fun onError(code: RongIMClient.ConnectionErrorCode?) {
                AppLogger.error("ImManager", "connect err code $code")
                // An already existing connection counts as success, so the state becomes connected
                // and no error state is set.
                if (code == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    connectState.postValue(ImConnectState.STATE_CONNECTED)
                    EventReporter.instance.report("rong_cloud_connection_exist_error", false)
                    return
                }
                // A rejected token is dropped so the next attempt requests a new one.
                if (code == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT ||
                    code == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE
                ) {
                    UserSession.imToken = ""
                    TokenStore.mmkv.edit().remove("im_rong_token").apply()
                }
                // The error state re-opens the gate in checkLoginAndConnect for a later attempt.
                connectState.postValue(ImConnectState.STATE_ERROR)
                EventReporter.instance.reportPairs("rong_cloud_connect_fail", arrayOf("result" to (code?.value?.toString() ?: "")), false)
            }
        })
    }

    /**
     * Each registered listener gets the same result with false as its second argument.
     */
    fun notifyListeners(result: MessageResult) {
        connectionListeners.forEach {
            it.onStateChanged(result, false)
        }
    }
}
