/*
 * Reports the invite-code next click with state "successful" whenever a result arrives, without
 * reading the result's contents.
 */
package app.onboarding

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import app.upload2.EventReporter

object InviteCodeNextClickLambda : (EmptyModel) -> Unit {
    override fun invoke(result: EmptyModel) {
        EventReporter.instance.reportPairs("loggin_invcode_next_click",
            arrayOf("state" to "successful"), false)
    }
}
