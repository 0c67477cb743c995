/*
 * Returns a coroutine body that checks the resource config and then the SSR config, both with
 * true.
 */
package app.offline

import kotlinx.coroutines.CoroutineScope

fun offlineInitCoroutine(): suspend CoroutineScope.() -> Unit = {
    OfflineManager.store.checkResourceConfig(true)
    OfflineManager.store.checkSSRConfig(true)
}
