/*
 * Sets the primary and secondary app bar text sizes to the same value, 16 passed through
 * calculateScale.
 */
package app.ipc

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig
import app.util.calculateScale

object AppBarTextStyleLambda : (AppBarConfig.TextStyle) -> Unit {
    override fun invoke(textStyle: AppBarConfig.TextStyle) {
        textStyle.secondarySize = calculateScale(16)
        textStyle.primarySize = calculateScale(16)
    }
}
