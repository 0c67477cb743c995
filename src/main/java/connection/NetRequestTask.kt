package connection

import app.push.ConnectionRequestLambda
import com.dradalio.app.INetResponseCallBack
import kotlinx.coroutines.CoroutineScope

/**
 * A web page's request run in the main process for MainProcessService (ConnectionRequestLambda):
 * over the long connection when isWebSocket is "1", otherwise as an HTTP request to url.
 */
class NetRequestTask(
    private val isWebSocket: String?,
    private val url: String,
    private val params: Map<Any?, Any?>,
    private val callback: INetResponseCallBack?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fields = params.entries.associate { it.key.toString() to it.value.toString() }
        ConnectionRequestLambda(isWebSocket ?: "", url, fields, callback).run()
    }
}
