/*
 * Gathers screen size figures once, when the object is first accessed: init copies the pixel width
 * and height from the application's display metrics and reads the real display height from a
 * display chosen by getVirtualDisplay. hasNavigationBar compares those two heights lazily, so it
 * relies on init having run. Status bar and navigation bar heights are read lazily from system
 * dimension resources, giving 0 when the resource is absent.
 */
package app.ui.window

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import app.util.AppUtils
import com.dradalio.app.sns.feature.frame.base.util.DensityLevel
import com.dradalio.app.sns.feature.frame.base.ext.Res

object ScreenMetrics {
    @JvmField var screenWidth: Int = 0
    @JvmField var screenHeight: Int = 0
    var realScreenHeight: Int = 0
    // 根据densityDpi判断分辨别率
    init {
        val materialScreen = DensityLevel.UN_KNOW
        AppUtils.appContext.resources.displayMetrics.also { metric ->
            screenWidth = metric.widthPixels
            screenHeight = metric.heightPixels
            val screenDensity = metric.densityDpi
            when {
                screenDensity <= DensityLevel.L.dpi -> {
                }

                screenDensity <= DensityLevel.M.dpi -> {
                }

                screenDensity <= DensityLevel.H.dpi -> {
                }

                screenDensity <= DensityLevel.XH.dpi -> {
                }

                screenDensity <= DensityLevel.XXH.dpi -> {
                }

                screenDensity <= DensityLevel.XXXH.dpi -> {
                }
            }

            // Height stays 0 when no display is available
            val point = Point()
            // getRealSize reports the full display size, including space taken by system bars,
            // which is why it can differ from screenHeight.
            getVirtualDisplay(AppUtils.appContext)?.getRealSize(point)
            realScreenHeight = point.y
        }
    }

    private fun getVirtualDisplay(context: Context): Display? {
        // On Android R and later the first display reported by DisplayManagerCompat is used; on
        // older versions the WindowManager default display is used directly, and a missing
        // WindowManager throws.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val virtualDisplay: Display?
            DisplayManagerCompat.getInstance(context).also { composer ->
                val displays = composer.displays
                virtualDisplay = if (displays.isNotEmpty()) displays[0] else null
            }
            // Fall back to the default display when no display is reported
            return virtualDisplay
                ?: (ContextCompat.getSystemService(context, WindowManager::class.java)
                    ?: throw NullPointerException("not support system service class")).defaultDisplay
        } else {
            (ContextCompat.getSystemService(context, WindowManager::class.java)
                ?: throw NullPointerException("not support system service class")).defaultDisplay
        }
    }

    @JvmStatic
    val statusBarHeight: Int by lazy {
        // getIdentifier yields 0 for an unknown name, and the check below turns that into a height
        // of 0.
        val resId = Resources.getSystem().getIdentifier(
            "status_bar_height", Res.Type.DIMEN.text, "android"
        )
        if (resId != 0) Resources.getSystem().getDimensionPixelSize(resId) else 0
    }

    // Navigation Bar
    val hasNavigationBar : Boolean by lazy {
        // Example: screenHeight 2200, realScreenHeight 2400 gives 2200 ≠ 2400,
        // so true; only an exact match gives false.
        screenHeight != realScreenHeight
    }

    val navigationBarHeight: Int by lazy {
        val navResId = Resources.getSystem().getIdentifier(
            "navigation_bar_height", Res.Type.DIMEN.text, "android"
        )
        // Like statusBarHeight, a 0 here means the dimension was not found, whatever
        // hasNavigationBar says.
        if (navResId != 0) Resources.getSystem().getDimensionPixelSize(navResId)else 0
    }
}
