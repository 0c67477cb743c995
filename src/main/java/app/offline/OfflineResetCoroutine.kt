/*
 * Returns a coroutine body that checks resource config with the settings' enabled flag, then SSR
 * config with false.
 */
package app.offline

import kotlinx.coroutines.CoroutineScope

fun offlineResetCoroutine(state: OfflineSettings): suspend CoroutineScope.() -> Unit = {
    OfflineManager.store.checkResourceConfig(state.enabled)
    OfflineManager.store.checkSSRConfig(false)
}
