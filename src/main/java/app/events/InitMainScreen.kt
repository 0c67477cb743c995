/*
 * Shows the upgrade-level, warning and rule dialogs on the main activity, in that call order.
 */
package app.events

import com.dradalio.app.ui.activity.main.MainActivity

class InitMainScreen(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.showUpgradeLevelDialog(activity)
        MainActivity.showWarningDialog(activity)
        MainActivity.showRuleDialog(activity)
    }
}
