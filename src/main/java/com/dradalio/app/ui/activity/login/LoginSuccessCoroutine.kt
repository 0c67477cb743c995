/*
 * Runs the steps that follow a successful login, as a suspend block on the caller's scope. In
 * order, it logs the user, stores the user info, saves the entered account, connects the IM
 * client, shows a toast on the scope, refreshes the session and posts login_success.
 */
package com.dradalio.app.ui.activity.login

import app.bus.ModuleMarkerE
import app.event.postEvent
import app.im.ImManager
import app.log2.AppLogger
import app.session.SessionRefresher
import app.storage2.UserSession
import app.util.AppUtils
import app.util.showToastFromObject
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import kotlinx.coroutines.CoroutineScope

class LoginSuccessCoroutine(
    val userInfo: UserInfo,
    val loginActivity: LoginHomeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val msg = "success: $userInfo"
        AppLogger.info("LoginHomeActivity", msg)
        val binder = loginActivity.viewModel
        val info = userInfo
        val account = loginActivity.loginAccount
        UserSession.instance.saveUserInfo(info, true)
        // A null or blank account is not saved. When the view model's started flag is true, the
        // account goes under user_facebook_account; otherwise it goes under user_google_account.
        if (account != null && !account.isBlank()) {
            if (binder.started) UserSession.instance.saveAccount("user_facebook_account", account)
            else UserSession.instance.saveAccount("user_google_account", account)
        }
        ImManager.checkLoginAndConnect()
        scope.showToastFromObject(AppUtils.appContext.getString(R.string.mm))
        SessionRefresher.refresh()
        ModuleMarkerE.postEvent("login_success")
    }
}
