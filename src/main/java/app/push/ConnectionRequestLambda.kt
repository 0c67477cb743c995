package app.push

import app.api.ApiServiceFactory
import app.device.JsonUtils
import app.log2.AppLogger
import app.net.service.TaskRawApi
import com.dradalio.app.INetResponseCallBack
import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CancellationException

/**
 * 按请求类型走长连接或 HTTP 请求，并将结果以 JSON 回调
 */
class ConnectionRequestLambda(
    private val packageName: String,
    private val path: String,
    private val params: Map<String, String>,
    private val callback: INetResponseCallBack?
) {
    /**
     * Either branch reports its result through the callback. A failure is logged and answered with
     * an empty response, as MainProcessService answers a request without url, so the caller is not
     * left waiting; a cancellation is passed on.
     */
    suspend fun run() {
        // "1" 表示走长连接，其余走 HTTP
        if (packageName == "1") {
            try {
                val result = KeepAliveRepo.sendRequest(path, params)
                AppLogger.backend.logger.i("multi_progress", "MainProcessService get web socket response =$result")
                // The callback may be null, and the result is serialized to JSON before delivery.
                callback?.onResponse(JsonUtils.toJson(result))
            } catch (e: Exception) {
                AppLogger.backend.logger.e("multi_progress","MainProcessService get websocket error =$e")
                if (e is CancellationException) throw e
                runCatching { callback?.onResponse("") }
            }
        } else {
            try {
                val api = ApiServiceFactory.getService(TaskRawApi::class.java)
                // Path and params are passed unchanged to the HTTP API.
                val responseForHttp = api.requestTaskMap(path, params)
                AppLogger.backend.logger.i("multi_progress", "MainProcessService get http responseForHttp =$responseForHttp")
                callback?.onResponse(JsonUtils.toJson(responseForHttp))
            } catch (e: Exception) {
                AppLogger.backend.logger.e("multi_progress","MainProcessService get http error =$e")
                if (e is CancellationException) throw e
                runCatching { callback?.onResponse("") }
            }
        }
    }
}
