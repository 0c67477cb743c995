package app.profile

import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.MatchedActivityCreator
import com.dradalio.app.ui.activity.main.me.ProfileActivity

/** A like that turned out mutual opens the matched screen for that user. */
class MatchedLambda(private val activity: ProfileActivity) : (UserInfo?) -> Unit {

    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null) {
            MatchedActivityCreator.create(userInfo, activity.from).start(activity)
        }
    }
}
