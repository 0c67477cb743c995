/*
 * Turns a resource id into a drawable whose bounds fit its longer side to maxSize, keeping the
 * aspect ratio; a null or 0 id, or a drawable that fails to load, gives null.
 */
package app.appbar

import android.content.Context
import android.graphics.drawable.Drawable
import app.util.AppUtils

internal class DrawableScaler(
    private val context: Context,
    private val maxSize: Int
) : (Int?) -> Drawable? {

    override fun invoke(resId: Int?): Drawable? {
        if (resId == null || resId == 0) return null
        val drawable = AppUtils.getDrawableCompat(resId, context) ?: return null

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // E.g. 48x24 with maxSize 24: scale 0.5, bounds 24x12; a square takes the height branch.
        val scale = when {
            width > height -> maxSize.toFloat() / width.toFloat()
            else -> maxSize.toFloat() / height.toFloat()
        }

        drawable.setBounds(0, 0, (width.toFloat() * scale).toInt(), (height.toFloat() * scale).toInt())
        return drawable
    }
}
