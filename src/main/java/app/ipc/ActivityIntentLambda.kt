/*
 * Hands an activity and its incoming intent to the shared IntentInjector so it can inject extras.
 */
package app.ipc

import android.app.Activity
import android.content.Intent
import app.upload2.IntentInjector

object ActivityIntentLambda : (Activity, Intent) -> Unit {
    override fun invoke(activity: Activity, intent: Intent) {
        IntentInjector.instance.injectExtras(activity, intent)
    }
}
