/*
 * Asks the shared IntentInjector to inject extras into an activity, passing no intent.
 */
package app.ipc

import android.app.Activity
import app.upload2.IntentInjector

object ActivityOpenLambda : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        IntentInjector.instance.injectExtras(activity, null)
    }
}
