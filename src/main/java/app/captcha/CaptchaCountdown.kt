package app.captcha

import com.dradalio.app.ui.view.CaptchaView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal suspend fun CaptchaView.countdown() {
    isEnabled = false
    alpha = 0.5f
    // Inclusive range: with countdownSeconds 3 the text goes 3, 2, 1, 0 over four seconds.
    for (i in 0..countdownSeconds) {
        delay(TimeUnit.SECONDS.toMillis(1L))
        // Show the seconds left
        text = secondText(countdownSeconds.toLong() - i)
    }
    isEnabled = true
    alpha = 1f
    text = defaultText
}

/** The countdown as the block the verification code binding launches. */
internal class CaptchaCountdown(private val view: CaptchaView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.countdown()
}
