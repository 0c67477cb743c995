/*
 * Reports the host online click with referer 1, then asks the host activity for camera and
 * record-audio permissions. RequestPermissionsThenGoOnline receives the result and puts the host
 * online.
 */
package app.analytics

import app.media3.PermissionChecker
import app.upload2.EventReporter
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester

/** Handles host "go online" click by requesting permissions and toggling online */
class OnHostOnlineClick(private val host: MessageFragment) : () -> Unit {
    override fun invoke() {
        EventReporter.instance.reportPairs("chatpage_host_online_click", arrayOf("referer" to "1"), false)
        // Without an activity no permissions are requested, but the click event has already been
        // reported.
        host.activity?.also {
            PermissionChecker.requestPermissions(
                it, arrayOf<PermissionRequester>(
                    CameraPermissionRequester("after_loggin"),
                    RecordAudioPermissionRequester()
                ), true, RequestPermissionsThenGoOnline(host)
            )
        }
    }
}
