/*
 * Callback taking a UserInfo and starting the matched screen for that user from the fragment's
 * context, always tagged with the source "from_like_me".
 */
package app.match.handler

import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.MatchedActivityCreator
import com.dradalio.app.ui.frag.main.match.LikeMeFrag

class LikeMeMatchHandler(private val fragment: LikeMeFrag) : (UserInfo) -> Unit {

    override fun invoke(info: UserInfo) {
        MatchedActivityCreator.create(info, "from_like_me").start(fragment.context)
    }
}
