/*
 * Decodes a received frame as UTF-8 JSON and routes it by its mt field: RESP goes to the owner,
 * PUSH goes to the owner's optional time callback, and afterwards the cost is reported.
 */
package app.socket

import app.device.JsonUtils
import com.dradalio.app.websocket.data.ResponseInfo
import okio.ByteString
import galririx.GalriRix

class ResponseParseTask(private val owner: WebSocketRequestManager, private val data: ByteString) {
    suspend operator fun invoke() {
        val data = data.utf8()
        GalriRix.logInfo("response data  $data")
        try {
            // A null parse result returns early and skips both routing and cost reporting.
            val result = JsonUtils.fromJson(data, ResponseInfo::class.java) ?: return
            when(result.mt){
                "RESP" -> owner.onResponse(result)
                "PUSH" -> owner.timeCallback?.onResponse(result)
                "REQ" -> result.seq
            }
            owner.reportCost(result)
        } catch (e: Exception) {
        }
    }
}
