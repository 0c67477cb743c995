/*
 * Asks the main activity to show its rating dialog if needed.
 */
package app.events

import com.dradalio.app.ui.activity.main.MainActivity

class ReloadMainAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showRatingDialogIfNeeded()
    }
}
