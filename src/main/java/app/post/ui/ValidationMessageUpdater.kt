/*
 * Restyles the price view each time the price text changes. Text that parses as an Int gets one
 * background, a message formatted from the text, and one colour. Any other text gets a second
 * background, a fixed message and a second colour.
 */
package app.post.ui

import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.post.PostPublishActivity
import app.util.AppUtils

class ValidationMessageUpdater(private val activity: PostPublishActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        // Validity only means toIntOrNull accepted the text; the raw text, not the parsed value,
        // fills the format string.
        val priceValue = it.toIntOrNull()
        // toIntOrNull also returns null for values past Int range, so "3000000000" takes the
        // invalid branch just as "12.5" does.
        val isValid = priceValue != null
        if (isValid) {
            activity.priceView.run {
                setBackgroundResource(R.drawable.de)
                val formatArg = AppUtils.appContext.getString(R.string.u1)
                text = formatArg.format(it)
                setTextColor(Res.getColor(R.color.gm))
            }
            return
        }

        activity.priceView.run {
            setBackgroundResource(R.drawable.dj)
            text = AppUtils.appContext.getString(R.string.tx)
            setTextColor(Res.getColor(R.color.a1q))
        }
        return
    }
}
