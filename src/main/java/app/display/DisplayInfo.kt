package app.display

import android.content.res.Resources

/**
 * Facts about the device's display.
 */
object DisplayInfo {
    /** Pixels per dp of the display. */
    val density: Float
        get() = Resources.getSystem().displayMetrics.density
}
