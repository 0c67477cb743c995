/*
 * Shows only the upgrade-level dialog on the main activity.
 */
package app.events

import com.dradalio.app.ui.activity.main.MainActivity

class ReloadMainOnly(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.showUpgradeLevelDialog(activity)
    }
}
