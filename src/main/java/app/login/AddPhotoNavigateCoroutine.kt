/*
 * Picks the next screen after photo setup: the invite-code screen when the saved user's
 * showInviteCodePage is true, otherwise the main screen. A null user counts as false. It then
 * hides the loading dialog and finishes the add-photo activity.
 */
package app.login

import com.dradalio.app.ui.activity.login.AddPhotoActivity
import com.dradalio.app.ui.activity.login.InviteCodeActivityCreator
import com.dradalio.app.ui.activity.main.MainActivityCreator
import app.storage2.UserSession

internal class AddPhotoNavigateCoroutine(private val activity: AddPhotoActivity) {

    fun navigate() {
        if (UserSession.instance.getUser()?.showInviteCodePage == true) {
            InviteCodeActivityCreator.create().start(activity)
        } else {
            MainActivityCreator.create().start(activity)
        }
        activity.loadingDialog.hideLoading()
        activity.finish()
    }
}
