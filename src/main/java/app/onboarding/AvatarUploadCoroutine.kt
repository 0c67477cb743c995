/*
 * Uploads the file on the IO dispatcher, saves the returned URL (even a null one) in the session,
 * and sets success only when that URL is non-blank.
 */
package app.onboarding

import app.storage2.UserSession
import app.upload2.UploadFileUrlCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserProfileViewModel.uploadAvatar(filePath: String) {
    val avatarUrl: String? = withContext(
        Dispatchers.IO,
        { UploadFileUrlCoroutine(filePath, "avatar").upload() }
    )
    UserSession.update(avatarUrl = avatarUrl)
    success.value = avatarUrl.isNullOrBlank().not()
}
