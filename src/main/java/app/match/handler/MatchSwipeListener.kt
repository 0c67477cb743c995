/*
 * Turns card swipes on the match screen into like or dislike requests: each swipe is logged,
 * reported as an event, then passed to the fragment's view model. A like's callback opens the
 * matched screen with the user it hands back, while a dislike passes no callback. When the top
 * card changes, the fragment refreshes.
 */
package app.match.handler

import app.log2.AppLogger
import app.swipe.card.CardSwipeListener
import app.upload2.EventReporter
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.LikeAction
import com.dradalio.app.ui.activity.main.MatchedActivityCreator
import com.dradalio.app.ui.frag.main.match.MatchFrag

class MatchSwipeListener(private val fragment: MatchFrag) : CardSwipeListener {

    override fun onCardSwiped(info: UserInfo?, i: Int) {
        AppLogger.backend.logger().i("matchswipe", "like ${info?.uid}")
        EventReporter.instance.reportPairs(
                "match_like",
                arrayOf(
                        "touid" to (info?.uid ?: ""),
                        "value" to if (i == 0) "swipe" else "click"
                ),
                false
        )
        if (info != null) {
            fragment.viewModel.likeUser(info.uid, LikeAction.LIKE, info) { u ->
                fragment.activity?.let {
                    MatchedActivityCreator.create(u, "from_like_me").start(it)
                }
            }
        }
    }

    override fun onCardDismissed(info: UserInfo?, i: Int) {
        AppLogger.backend.logger().i("matchswipe", "dislike ${info?.uid}")
        EventReporter.instance.reportPairs(
                "match_pass",
                arrayOf(
                        "touid" to (info?.uid ?: ""),
                        "value" to if (i == 0) "swipe" else "click"
                ),
                false
        )
        if (info != null) {
            fragment.viewModel.likeUser(info.uid, LikeAction.DISLIKE, info, null)
        }
    }

    override fun onTopCardChanged() {
        AppLogger.backend.logger().i("matchswipe", "empty")
        fragment.refresh()
    }
}
