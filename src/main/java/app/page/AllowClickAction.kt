/*
 * Handles the allow tap on an OverlayPermissionPage: when a network is available it marks the
 * prompt shown, enables cloud messages, calls onDismiss, reports an event and closes the sheet.
 */
package app.page

import android.view.View
import app.device.NetworkUtils
import app.log2.AppLogger
import app.storage2.AppSettings
import app.upload2.EventReporter
import app.util.showToastResFromObject
import com.dradalio.app.R

internal class AllowClickAction(val owner: OverlayPermissionPage) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            AppLogger.info("MessageSyncDialog", "onAllowClick")
            AppSettings.ConfigHolder.setPromptShown(true); AppSettings.ConfigHolder.setCloudMessagesAllowed(true); owner.onDismiss()
            EventReporter.instance.report("chatpage_cloud_messages_yes_click", false); owner.dismissSheet()
        } else {
            // Offline, neither setting is written and the sheet stays open.
            owner.showToastResFromObject(R.string.kb)
        }
    }
}
