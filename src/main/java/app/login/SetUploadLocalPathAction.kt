/*
 * Writes a local path onto an UploadInfo and does nothing when it is null. INSTANCE is a shared
 * instance of this fieldless class.
 */
package app.login

import com.dradalio.app.model.main.me.UploadInfo

internal class SetUploadLocalPathAction : (UploadInfo?, String) -> Unit {
    override fun invoke(info: UploadInfo?, localPath: String) {
        info?.localPath = localPath
    }

    companion object {
        val INSTANCE = SetUploadLocalPathAction()
    }
}
