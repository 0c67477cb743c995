/*
 * Ignores the response and stores true under "is_interview_ready_posted" in UserSession, marking
 * that the ready action was posted.
 */
package app.call.livechat

import app.storage2.UserSession
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

internal object InterviewReadyPostedLambda : (EmptyModel?) -> Unit {
    override fun invoke(dataResult: EmptyModel?) {
        val notFirstKey = "is_interview_ready_posted"
        UserSession.put(notFirstKey, true)
    }
}
