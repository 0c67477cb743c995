/*
 * Answers media-state queries with power and foreground facts: isPlaying reports whether the
 * device is interactive, isPaused and isStopped report deep and light doze, isEnded reads the
 * foreground flag, and onTick forwards server time. Each power query returns false when its lookup
 * throws.
 */
package app.startup

import android.content.Context
import android.os.PowerManager
import app.joint2.MediaStateListener
import app.log2.AppLogger
import app.upload2.ActivityStack
import app.upload2.ServerTimeSync
import app.util.AppUtils
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reports the device's screen and idle state.
 */
class DevicePowerInfo :
    MediaStateListener {

    override fun onTick(serverTime: Long) {
        ServerTimeSync.syncServerTime(serverTime)
    }

    override fun isPlaying(): Boolean {
        val ctx = AppUtils.appContext
        return try {
            val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
            // isInteractive is true while the device is ready for user interaction, normally with
            // the screen on.
            pm.isInteractive
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun isPaused(): Boolean {
        var result = false
        try {
            // Android device-idle (doze) mode.
            val pm = AppUtils.appContext.getSystemService(PowerManager::class.java)
            // isDeviceIdleMode exists from API 23; on failure the error is logged and false is
            // returned.
            result = pm!!.isDeviceIdleMode
        } catch (e: Exception) {
            AppLogger.logThrowable("device_util", "get isDeviceIdleMode error", e)
        }
        return result
    }

    override fun isStopped(): Boolean {
        var result = false
        try {
            // Light-idle mode via reflection on IPowerManager.
            val pm = AppUtils.appContext.getSystemService(PowerManager::class.java)
            // A missing field or method, or blocked hidden-API access, lands in the catch and
            // yields false.
            val mServiceField: Field = pm!!.javaClass.getDeclaredField("mService")
            mServiceField.setAccessible(true)
            val service = mServiceField.get(pm)
            val lightDozeMethod: Method = service.javaClass.getDeclaredMethod("isLightDeviceIdleMode")
            lightDozeMethod.setAccessible(true)
            result = lightDozeMethod.invoke(service) as Boolean
        } catch (e: Exception) {
            AppLogger.logThrowable("device_util", "get isDeviceLightIdleMode error", e)
        }

        return result
    }

    override fun isEnded(): Boolean {
        // Compared with true, so a null value counts as false.
        return ActivityStack.foregroundState.getValue() == true
    }
}
