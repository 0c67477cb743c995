/*
 * Reports one say-hi send event per target user id once the send call returns, ignoring the
 * response body; an empty list reports nothing.
 */
package app.viewmodel2

import app.upload2.EventReporter
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class SayHiSendAction(private val userIds: List<String>) : Function1<EmptyModel?, Unit> {
        override fun invoke(it: EmptyModel?) {
            userIds.forEach { userId ->
                EventReporter.instance.reportPairs(
                    "sayhi_newuser_send", arrayOf("touid" to userId), false
                )
            }
        }
}
