/*
 * Each call returns a new CoroutineScope that runs on Dispatchers.Main.immediate.
 */
package app.config3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object DefaultSettingsProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope =
            CoroutineScope(Dispatchers.Main.immediate)
}
