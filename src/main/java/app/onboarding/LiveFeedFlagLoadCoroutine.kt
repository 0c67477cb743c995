package app.onboarding

import app.im.UserInfoManager

suspend fun InviteCodeViewModel.loadUserInfo() {
    // Stays on the caller's dispatcher and asks the server first, unlike the IO-based profile loader.
    userInfo.value = UserInfoManager.getUserInfo(requery = true)
}
