/*
 * When invoked, reports the notification popup's allow click event, then requests the notification
 * service permission with a callback that ignores the result.
 */
package app.page

import android.content.Context
import app.permission.PermissionUtil
import app.upload2.EventReporter

class NotificationAllowAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        EventReporter.instance.report("basis_notifications_popup_allow_click", false)
        PermissionUtil(context).apply {
            permission("android.permission.NOTIFICATION_SERVICE")
            request(NoopPermissionCallback.instance)
        }
    }
}
