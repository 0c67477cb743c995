/*
 * Fills the three LifecycleCallbacks hooks: both activity hooks inject extras through
 * IntentInjector, and the fragment hook uses a reflective Creator lookup.
 */
package app.ipc

import app.config5.LifecycleCallbacks

object ConfigBinderLambda : (LifecycleCallbacks) -> Unit {
    override fun invoke(lifecycleCallbacks: LifecycleCallbacks) {
        lifecycleCallbacks.activityCallback = ActivityOpenLambda
        lifecycleCallbacks.activityResultCallback = ActivityIntentLambda
        lifecycleCallbacks.fragmentCallback = FragmentInjectorLambda
    }
}
