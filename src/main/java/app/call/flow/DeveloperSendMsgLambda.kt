/*
 * Captures the tag, scene and target uid once, and every invocation reports them unchanged
 * alongside fixed message type and role codes.
 */
package app.call.flow

import app.upload2.EventReporter
import com.dradalio.app.call.CallMsgHelper

/** Reports the sent call message event, then the video send action with `false`. */
internal class DeveloperSendMsgLambda(
    private val tagId: String,
    private val scene: String,
    private val targetUid: String
) : () -> Unit {
    override fun invoke() {
        // Status is always the Idle type, not any live call state.
        val status = CallMsgHelper.CallStatusType.Idle.type
        EventReporter.instance.reportPairs(
            "developer_call_msg_send",
            arrayOf("tag_id" to tagId, "scene" to scene, "target_uid" to targetUid, "msg_type" to "1", "role" to "1", "status" to status),
            true
        )
        EventReporter.instance.report("rong_cloud_send_video_action", false)
    }
}
