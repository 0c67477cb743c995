/*
 * Shows a custom-styled toast by inflating a data-binding card layout and binding this object to
 * it, so the layout reads the message, colours, text size, padding, corner radius and gravity from
 * these fields. Each show call overwrites only the fields whose arguments are non-null. A style
 * given once therefore carries over to later calls until it is replaced.
 */
package app.overlay

import android.content.Context
import android.widget.Toast
import app.display.FitMode
import app.util.AppUtils
import app.util.calculateScale as dp
import app.view.AnnotationFinder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.base.ext.Res
import databinding.CardItemBinding

class CustomToast(val context: Context) : Toast(context) {
    var message: String = ""
    @JvmField var cornerRadius: Int = 22.dp()
    var textPadding: Int = 0
    @JvmField var backgroundColor: Int = Res.getColor(R.color.a1o)
    @JvmField var textColor: Int = -0x1
    @JvmField var textSize: Int = 14.dp()
    var toastGravity: Int? = null
    /**
     * Created once, on first use, from the FitMode annotation found on this object, and passed to
     * the app's layout-inflater factory.
     */
    private val inflater by lazy {
        val fitMode = AnnotationFinder.findAnnotation(this, FitMode::class, null)
        AppUtils.getLayoutInflater(context, fitMode)
    }

    fun show(
        message: String?,
        backgroundColor: Int? = null,
        textColor: Int? = null,
        textSize: Int? = null,
        duration: Int = Toast.LENGTH_SHORT,
        gravity: Int? = null,
        textPadding: Int? = null,
        cornerRadius: Int? = null
    ) {
        // A null, empty or whitespace-only message shows nothing and leaves every field unchanged.
        if (message.isNullOrBlank()) return

        this.message = message
        if (cornerRadius != null)
            this.cornerRadius = cornerRadius
        if (textPadding != null)
            this.textPadding = textPadding
        if (backgroundColor != null)
            this.backgroundColor = backgroundColor
        if (textColor != null)
            this.textColor = textColor
        if (textSize != null)
            this.textSize = textSize
        if (gravity != null)
            this.toastGravity = gravity

        val toast = Toast(context)//android.widget.Toast
        CardItemBinding.inflate(inflater).apply {
            item = this@CustomToast
            toast.view = root
            toast.duration = duration

            // The 50.dp() vertical offset is applied only when a gravity has been set, in this
            // call or an earlier one; otherwise the toast keeps the system's default position.
            val g = this@CustomToast.toastGravity
            if (g != null) {
                toast.setGravity(g, 0, 50.dp())
            }
        }

        toast.show()
    }
}
