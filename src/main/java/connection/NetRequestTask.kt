package connection

import app.api.ApiServiceFactory
import app.device.JsonUtils
import app.log2.AppLogger
import app.net.service.TaskRawApi
import com.dradalio.app.INetResponseCallBack
import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope

/**
 * A web page's request run in the main process for MainProcessService: over the long connection
 * when isWebSocket is "1", otherwise as a form POST to url. The reply goes to the callback as
 * JSON, or as "" when there is none or the request fails (the web side reads "" as no data).
 */
class NetRequestTask(
    private val isWebSocket: String?,
    private val url: String,
    private val params: Map<Any?, Any?>,
    private val callback: INetResponseCallBack?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fields = params.entries.associate { it.key.toString() to it.value.toString() }
        val reply = try {
            val result: Any? = if (isWebSocket == "1") {
                KeepAliveRepo.sendRequest(url, fields)
            } else {
                ApiServiceFactory.getService(TaskRawApi::class.java).requestTaskMap(url, fields)
            }
            if (result == null) "" else JsonUtils.toJson(result)
        } catch (e: Exception) {
            AppLogger.error("multi_progress", "MainProcessService request error=$e")
            ""
        }
        try {
            callback?.onResponse(reply)
        } catch (e: Exception) {
            AppLogger.error("multi_progress", "MainProcessService callback error=$e")
        }
    }
}
