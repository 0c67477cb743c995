package app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The app-wide scope for work that outlives a screen; it runs on the main thread and one failing
 * job does not cancel the others.
 */
object AppScopeHolder {
    val scope: CoroutineScope = MainScope()
}
