/*
 * Starts the main activity through MainActivityCreator, then finishes the current
 * FreeVideoActivity.
 */
package app.events

import com.dradalio.app.ui.activity.main.FreeVideoActivity
import com.dradalio.app.ui.activity.main.MainActivityCreator

class OpenMainAndFinish(private val activity: FreeVideoActivity) : () -> Unit {
    override fun invoke() {
        MainActivityCreator.create().start(activity)
        activity.finish()
    }
}
