/*
 * Moves the user on from the invite-code screen: the main screen opens with its say-hi dialog flag
 * set, the interview screen also opens for an anchor user, then the invite-code activity finishes.
 */
package app.login

import com.dradalio.app.ui.activity.InterviewActivityCreator
import com.dradalio.app.ui.activity.login.InviteCodeActivity
import com.dradalio.app.ui.activity.main.MainActivityCreator
import app.storage2.UserSession
import kotlinx.coroutines.CoroutineScope

/**
 * 邀请码页面的跳转逻辑。
 */
class InviteCodeRouteLambda(val activity: InviteCodeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val creator = MainActivityCreator.create()
        creator.isShowSayHiDialog(true).start(activity)

        val userInfo = UserSession.getUserInfo()
        // A missing saved user skips the interview screen, but the main screen still opens.
        if (userInfo != null && userInfo.isApkAnchor) {
            InterviewActivityCreator.create(false).start(activity)
        }
        activity.finish()
    }
}
