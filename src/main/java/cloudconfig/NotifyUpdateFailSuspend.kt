/*
 * Signals update_fail on ConfigSync's URI to other processes' observers and swallows any
 * exception.
 */
package cloudconfig

import android.content.Context

data class NotifyUpdateFailSuspend(val context: Context) {

    fun execute() {
        try {
            context.contentResolver.notifyChange(ConfigSync.updateFailUri, ConfigSync.observer)
        } catch (e: Exception) {
        }
    }

}
