/*
 * Produces a blurred copy of a bitmap in two stages. First it draws the source, shrunk by `scale`,
 * onto a new ARGB_8888 bitmap through a white tint whose strength is `alpha`. Then it runs
 * RenderScript's intrinsic blur over that copy and writes the result back into it. `equals` and
 * `hashCode` compare radius, alpha, scale and context, so two interceptors built with the same
 * settings count as the same transform.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import app.image.BitmapInterceptor
import app.util.AppUtils

/**
 * `radius` is passed to the blur as a float, `alpha` is the tint's alpha channel, and `scale` is
 * an integer divisor for the output size.
 */
class BlurInterceptor(
        private val radius: Int = 15,
        private val alpha: Int = 0,
        private val scale: Int = 1,
        context: Context? = null) : BitmapInterceptor {

    // The constructor argument is not kept; the field always stays null
    private val context: Context? = null

    override fun transform(bitmap: Bitmap): Bitmap {
        var bitmapOutput: Bitmap? = null
        var rs: RenderScript? = null
        try {
            val width = bitmap.width
            val height = bitmap.height
            // Integer division sets the output size. With scale 2, a 1080x1920 source becomes
            // 540x960, and an odd remainder pixel is dropped.
            bitmapOutput = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_8888)
            bitmapOutput!!.density = bitmap.density
            val canvas = Canvas(bitmapOutput)
            // The canvas is scaled by the same factor as the bitmap, so drawing the full-size
            // source at 0,0 fills the smaller bitmap exactly. FILTER_BITMAP_FLAG smooths the
            // downscale.
            canvas.scale(1f / scale, 1f / scale)
            val paint = Paint()
            paint.flags = Paint.FILTER_BITMAP_FLAG
            // SRC_ATOP paints the white only over pixels that are already drawn, so transparent
            // areas stay transparent. With alpha 0 the colors pass through unchanged.
            paint.colorFilter = PorterDuffColorFilter(Color.argb(alpha, 0xFF, 0xFF, 0xFF), PorterDuff.Mode.SRC_ATOP)
            canvas.drawBitmap(bitmap, 0f, 0f, paint)

            // RenderScript is created from the application context, not from the constructor's
            // context.
            rs = RenderScript.create(AppUtils.appContext)
            rs?.setMessageHandler(RenderScript.RSMessageHandler())
            // `input` wraps `bitmapOutput`. The blur reads from `input` and writes to `output`,
            // which has the same type, and `copyTo` puts the blurred pixels back into the bitmap
            // that is returned.
            val input = Allocation.createFromBitmap(rs, bitmapOutput, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(input)
            script.setRadius(radius.toFloat())
            script.forEach(output)
            output.copyTo(bitmapOutput)
        } finally {
            // Destroying the RenderScript context in `finally` releases it on both the success and
            // the exception path. Any exception still propagates, so the return below is reached
            // only after success.
            rs?.destroy()
        }

        return bitmapOutput!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing `javaClass` means a subclass instance is never equal to a plain
        // BlurInterceptor.
        if (javaClass != other?.javaClass) return false

        other as BlurInterceptor

        if (radius != other.radius) return false
        if (alpha != other.alpha) return false
        if (scale != other.scale) return false
        if (context != other.context) return false

        return true
    }

    /**
     * The hash combines the same four fields that `equals` checks, so interceptors that are equal
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = radius
        result = 31 * result + alpha
        result = 31 * result + scale
        result = 31 * result + (context?.hashCode() ?: 0)
        return result
    }
}
