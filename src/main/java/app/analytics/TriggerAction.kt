/*
 * Wraps an UpdateDialog as a no-argument callback that clears its visible state whenever invoked.
 */
package app.analytics

import app.page.UpdateDialog

class TriggerAction(val target: UpdateDialog) : () -> Unit {
    override fun invoke() {
        target.clearVisibleState()
    }
}
