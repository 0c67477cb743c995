/*
 * A shared callback that sets "is_interview_ready_posted" to true in UserSession each time it
 * runs; it is exposed through the single instance field.
 */
package app.viewmodel2

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import app.storage2.UserSession

class PostedReadyLambda : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val data = result as EmptyModel?
        UserSession.instance.put("is_interview_ready_posted", true)
    }

    companion object {
        @JvmField
        val instance = PostedReadyLambda()
    }
}
