package app.onboarding

import app.im.UserInfoManager

suspend fun InviteCodeViewModel.loadUserInfo() {
    // Stays on the caller's dispatcher and passes checkIm, unlike the IO-based profile loader.
    userInfo.value = UserInfoManager.getUserInfo(checkIm = true)
}
