/*
 * Fetches user info on the IO dispatcher and assigns it back on the caller's dispatcher.
 */
package app.onboarding

import app.im.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserProfileViewModel.loadUserInfo() {
    userInfo.value =
        withContext(Dispatchers.IO) {
            UserInfoManager.getUserInfo()
        }
}
