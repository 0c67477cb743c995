/*
 * Keeps notification counters and lazily gets the NotificationManager, creating the channel on
 * Android O and later when it is missing; the manager and icon resolve once and are reused.
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.util.AppUtils
import com.dradalio.app.R

object NotificationConfig {
    
    /**
     * Incremented before each use, so the first PendingIntent gets 235.
     */
    @JvmField
    internal var requestCode: Int = 234
    /**
     * Read, then incremented, per notification: 3000, 3001, and so on.
     */
    @JvmField
    internal var notifyId: Int = 3000
    val managerProvider: NotificationManager by lazy {
        val notifyManager = AppUtils.appContext
                .getSystemService(NotificationManager::class.java)
                ?: throw NullPointerException("not support system service class")
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = AppUtils.appContext.getString(R.string.j4)
            // An existing channel is left untouched, so the settings below apply only when it is
            // first created.
            if (notifyManager.getNotificationChannel(channelId) == null) {
                val name = AppUtils.appContext.getString(R.string.j5)
                val channel = NotificationChannel(
                    channelId, name,
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = name
                    enableVibration(false)
                    // Overrides the constructor's default importance before the channel is
                    // created.
                    importance = NotificationManager.IMPORTANCE_HIGH
                    setShowBadge(true)
                }
                notifyManager.createNotificationChannel(channel)
            }
        }
        notifyManager
    }
    
    val iconProvider: Int by lazy {
        R.drawable.notification_small_icon
    }
    
}
