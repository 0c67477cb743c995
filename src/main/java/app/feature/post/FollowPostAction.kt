/*
 * Reports a follow-click analytics event with the post author's uid, sending an empty string when
 * it is null. Then it posts a follow_post bus event carrying the post.
 */
package app.feature.post

import app.bus.ModuleMarkerG
import app.event.BusEvent
import app.upload2.EventReporter
import com.dradalio.app.model.main.post.PostItem

object FollowPostAction: (PostItem) -> Unit {
    override fun invoke(model: PostItem) {

        EventReporter.instance.reportPairs("post_follow_click", arrayOf("referer" to "1", "hostuid" to (model.uid ?: "")), false)

        ModuleMarkerG.bus.events.post(BusEvent("follow_post", model, System.currentTimeMillis()))
    }
}
