package com.dradalio.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * The "resend code" text of the verification screen. While a countdown runs (app.captcha
 * countdown) it is disabled and shows the seconds left through [secondText]; afterwards it shows
 * [defaultText] again.
 */
class CaptchaView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** Scope of the running countdown; the binding cancels it before it starts another. */
    @JvmField
    var countdownScope: CoroutineScope? = null

    /** Seconds one countdown runs. */
    var countdownSeconds = 0

    /** Text for the seconds left. */
    var secondText: (Long) -> String = { it.toString() }

    /** Text shown when no countdown runs. */
    var defaultText: CharSequence? = null

    var timeOffset = 0L

    fun setMaxCount(count: Int) {
        countdownSeconds = count
    }

    fun setResendText(text: String?) {
        defaultText = text
        if (isEnabled) {
            this.text = text
        }
    }

    override fun onDetachedFromWindow() {
        countdownScope?.cancel()
        countdownScope = null
        super.onDetachedFromWindow()
    }
}
