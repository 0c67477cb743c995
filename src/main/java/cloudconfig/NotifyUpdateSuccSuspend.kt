/*
 * Signals update_succ so observers elsewhere reload the config file; any exception is swallowed.
 */
package cloudconfig

import android.content.Context

data class NotifyUpdateSuccSuspend(val context: Context) {

    fun execute() {
        try {
            context.contentResolver.notifyChange(ConfigSync.updateSuccUri, ConfigSync.observer)
        } catch (e: Exception) {
        }
    }

}
