/*
 * Serves the "networkRequest" JS bridge call: it reads url, param and is_websocket from the map,
 * performs the request and wraps the reply or the error in a JsResponseBody. In the main process
 * it calls KeepAliveRepo (is_websocket "1") or the TaskRawApi HTTP service directly. In any other
 * process it posts the request to the activity's mainService and suspends until ResultCallback
 * resumes it with the parsed reply. Every thrown error becomes a numeric status in the catch
 * block.
 */
package com.dradalio.app.viewmodel.web.plugin

import androidx.fragment.app.FragmentActivity
import app.api.ApiServiceFactory
import com.dradalio.app.INetResponseCallBack
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.frame.network.model.NetException
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody
import com.dradalio.app.ui.activity.web.CommonWebActivity
import com.dradalio.app.websocket.data.ResponseInfo
import app.device.JsonUtils
import app.log2.AppLogger
import params.ParamsConverter
import app.net.service.TaskRawApi
import app.util.AppUtils
import java.net.ConnectException
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class NetRequestImpl(val act: FragmentActivity) : MultiProcessNativeResponse(act) {

    private val paramDelegate = ParamsConverter()

    override suspend fun body(map: Map<String, Any>?): JsResponseBody {
        try {
            // A url that is present but not a String makes this cast throw, and the catch below
            // reports it as 90001; is_websocket uses a safe cast instead, so a non-String value
            // becomes "".
            val url: String = map?.get("url") as String? ?: ""
            val paramMap = map?.get("param")
            val isWebSocket: String = map?.get("is_websocket") as? String ?: ""
            // A blank url returns status 20001 without sending anything.
            if (url.isBlank()) {
                // url为空
                return JsResponseBody().apply {
                    status = 20001
                    message = ""
                    data = emptyMap<String, Any>()
                }
            }
            val responseData: Any? = getResponseBody(isWebSocket, url, getParams(paramMap))
            return JsResponseBody().apply {
                status = 200
                message = ""
                // A null reply, for example from a blank cross-process result, is sent as an empty
                // map.
                data = if (responseData == null) emptyMap<String, Any>() else responseData
            }
        } catch (t: Throwable) {
            // The NetException code string is parsed with toInt; ConnectException gives 90002 and
            // every other error gives 90001.
            val code = when (t) {
                is NetException -> t.code
                is ConnectException -> "90002"
                else -> "90001"
            }.toInt()

            return JsResponseBody().apply {
                status = code
                message = t.message ?: ""
                data = emptyMap<String, Any>()
            }
        }
    }

    fun getParams(paramMap: Any?): Map<String, String> {
        return paramDelegate.convert(paramMap)
    }

    private suspend fun getResponseBody(isWebSocket: String, url: String, params: Map<String, String>): Any? {
        // Only the main process holds KeepAliveRepo and the API service directly; other processes
        // must forward the call.
        if (AppUtils.isMainProcess(act)) { // 主进程
            if (isWebSocket == "1") {
                val netClient = KeepAliveRepo
                return netClient.sendRequest(url, getParams(params))
            } else {
                val netClient = ApiServiceFactory.getService(TaskRawApi::class.java)
                return netClient.requestTaskMap(url, getParams(params))
            }
        } else { // 子进程
            return getNetResponseByWebProcess(url, getParams(params), isWebSocket)
        }
    }

    private suspend fun getNetResponseByWebProcess(url: String, params: Map<String, String>, isWebSocket: String): Any? {
        try {
            // The coroutine stays suspended until ResultCallback.onResponse resumes it. If the
            // activity is not a CommonWebActivity or has no mainService, it resumes at once with a
            // failure, which is logged, rethrown and reported as 90001.
            val data: Any? = suspendCoroutine { continuation ->
                val service = if (act is CommonWebActivity) act.mainService else null
                if (service != null) {
                    service.postRequest(url, params, isWebSocket, ResultCallback(continuation, isWebSocket))
                } else {
                    continuation.resumeWith(Result.failure(IllegalStateException("main service not connected")))
                }
            }

            return data
        } catch (e: Exception) {
            AppLogger.error("multi_progress", "getNetResponse error=" + e)
            throw e
        }
    }

    /**
     * Callback stub passed to mainService that resumes the suspended request. A blank result
     * resumes with null, "1" parses the JSON into ResponseInfo, and any other value parses it into
     * the network Result type. It must be invoked once per request, because a continuation cannot
     * be resumed twice.
     */
    class ResultCallback(
            private val continuation: Continuation<Any?>,
            private val isWebSocket: String
    ) : INetResponseCallBack.NetResponseCallBackStub() {

        override fun onResponse(result: String) {
            AppLogger.info("multi_progress", "requestWebSocketCallBack result=$result currProcess=${AppUtils.getProcessName(AppUtils.appContext)}")
            if (result.isBlank()) {
                continuation.resumeWith(Result.success(null))
            } else {
                if (isWebSocket == "1") {
                    val resultForWebSocket = JsonUtils.fromJson(result, ResponseInfo::class.java)
                    AppLogger.info("multi_progress", "requestWebSocketCallBack resultForWebSocket=$resultForWebSocket currProcess=${AppUtils.getProcessName(AppUtils.appContext)}")
                    continuation.resumeWith(Result.success(resultForWebSocket))
                } else {
                    val resultForHttp = JsonUtils.fromJson(result, com.dradalio.app.sns.feature.frame.network.model.Result::class.java)
                    AppLogger.info("multi_progress", "requestWebSocketCallBack resultForHttp data=${resultForHttp.data} currProcess=${AppUtils.getProcessName(AppUtils.appContext)}")
                    continuation.resumeWith(Result.success(resultForHttp))
                }
            }
        }
    }

    /**
     * Bridge method name that the page uses to reach this handler.
     */
    override fun name(): String {
        return "networkRequest"
    }

}
