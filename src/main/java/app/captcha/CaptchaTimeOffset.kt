/*
 * Maps a time to that time plus the captcha view's timeOffset.
 */
package app.captcha

import com.dradalio.app.ui.view.CaptchaView

internal class CaptchaTimeOffset(
    private val captchaView: CaptchaView
) : (Long) -> Long {
    override fun invoke(time: Long): Long = time + captchaView.timeOffset
}
