/*
 * Reports the notification popup's not-allow click event when invoked.
 */
package app.page

import app.upload2.EventReporter

object NotAllowAction : () -> Unit {
    override fun invoke() {
        EventReporter.instance.report("basis_notifications_popup_not_allow_click", false)
    }
}
