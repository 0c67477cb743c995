/*
 * Asks the activity's permission helper to show its top popup under the "IM" key.
 */
package app.events

import com.dradalio.app.ui.activity.main.MainActivity

class OpenImTab(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.permissionHelper.showTopPopup("IM")
    }
}
