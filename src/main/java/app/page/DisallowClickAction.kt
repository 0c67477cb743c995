/*
 * Handles the disallow tap, even offline: it marks the prompt shown, disables cloud messages and
 * closes the sheet, without calling onDismiss or reporting an event.
 */
package app.page

import android.view.View
import app.log2.AppLogger
import app.storage2.AppSettings

internal class DisallowClickAction(val owner: OverlayPermissionPage) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        AppLogger.info("MessageSyncDialog", "onDisallowClick")
        AppSettings.ConfigHolder.setPromptShown(true); AppSettings.ConfigHolder.setCloudMessagesAllowed(false); owner.dismissSheet()
    }
}
