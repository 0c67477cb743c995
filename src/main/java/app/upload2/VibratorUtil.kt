/*
 * Returns the app's default Vibrator, looked up once and then cached.
 */
package app.upload2

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.util.AppUtils

object VibratorUtil {

    private val vibratorLazy = lazy {
        // VibratorManager only exists from API 31 (S); older devices use the vibrator service
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            AppUtils.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        } else {
            val vibratorManager =
                AppUtils.appContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        }
    }

    fun getVibrator(): Vibrator {
        return vibratorLazy.value
    }
}
