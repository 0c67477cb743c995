/*
 * Runs after a follow succeeds: it marks the profile as followed, reports a follow-click event
 * with the host uid, publishes a follow-success bus event with the uid and current time, and then
 * reloads the profile.
 */
package app.viewmodel2

import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.upload2.EventReporter

/**
 * source is only passed through to loadProfile.
 */
class FollowClickHandler(private val owner: ProfileViewModel, val source: String) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        owner.isFollowedLive.value = true

        EventReporter.instance.reportPairs(
            "post_follow_click",
            arrayOf("referer" to "2", "hostuid" to (owner.userInfoLive.value?.uid ?: "")),
            false
        )

        ModuleMarkerB.getSubject().publish(
            BusEvent(
                "follow_user_success",
                owner.userInfoLive.value?.uid ?: "",
                System.currentTimeMillis()
            )
        )

        // Reloads the profile so it reflects the follow. A null uid is passed as "".
        owner.loadProfile(owner.userInfoLive.value?.uid ?: "", true, source)
    }
}
