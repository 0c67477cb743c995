/*
 * Shows a toast using the string resource R.string.yu formatted with data.userInfo's nickname. If
 * userInfo or the nickname is null, an empty string is used instead.
 */
package app.task

import app.util.AppUtils
import app.util.showToast
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity

class InviteToastCoroutine(private val activity: VideoMatchInviteResponseActivity) {
    suspend operator fun invoke() {
        activity.showToast(
            AppUtils.appContext.getString(
                R.string.yu,
                activity.data.userInfo?.nickName ?: ""
            )
        )
    }
}
