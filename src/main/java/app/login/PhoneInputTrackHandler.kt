/*
 * Counts true input signals in the activity's inputState and reports loggin_phone_enter for one of
 * them.
 */
package app.login

import com.dradalio.app.ui.activity.login.CheckPhoneActivity
import app.upload2.EventReporter

internal class PhoneInputTrackHandler(private val activity: CheckPhoneActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // Only the first input is reported
            if (++activity.inputState == 1) {
                EventReporter.instance.reportPairs("loggin_phone_enter", arrayOf("state" to "input"), false)
            }
        }
    }

}
