/*
 * Turns an upload error into a FAILURE status with progress 0 and no UploadInfo, then reports the
 * error message as an analytics event.
 */
package app.upload2

import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.model.main.me.UploadStatus
import error.ErrorInfo

class UploadFailureCallback(
    private val callback: ((status: UploadStatus, value: Int, data: UploadInfo?) -> Unit)?
) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        callback?.invoke(
            UploadStatus.FAILURE,
            0,
            null
        )
        EventReporter.instance.reportPairs(
            "loggin_uploadphoto_fail_result", arrayOf(
                "reason" to it.message.toString()
            ), false
        )
    }

}
