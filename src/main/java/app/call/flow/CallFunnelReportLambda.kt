/*
 * Acts as a Boolean completion callback: true runs the stored action with no report, while false
 * sends one funnel event built from the stored tag and target, a fixed reason and a role code of
 * "2" for video, otherwise "1".
 */
package app.call.flow

import app.upload2.EventReporter

/** Runs [onResult] on success, otherwise reports a call funnel event with reason "10". */
internal class CallFunnelReportLambda(
    private val onResult: () -> Unit,
    private val tagId: String,
    private val targetUid: String,
    private val isVideoRole: Boolean
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            onResult()
        } else {
            val role = if (isVideoRole) "2" else "1"
            EventReporter.instance.reportPairs(
                "developer_call_funnel",
                arrayOf("tag_id" to tagId, "target_uid" to targetUid, "reason" to "10", "role" to role),
                true
            )
        }
    }
}
