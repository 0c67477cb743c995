/*
 * Finishes the given activity when invoked with true and ignores a false argument.
 */
package app.events

import com.dradalio.app.ui.activity.main.FreeVideoActivity

class FinishOnConfirm(private val activity: FreeVideoActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            activity.finish()
        }
    }
}
