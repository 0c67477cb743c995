/*
 * Sets the app bar title size to 18 passed through calculateScale, and sets the title color as a
 * StatusState.Pending value.
 */
package app.ipc

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig
import app.async.StatusState
import app.util.calculateScale

object AppBarTitleLambda : (AppBarConfig.TitleStyle) -> Unit {
    override fun invoke(titleStyle: AppBarConfig.TitleStyle) {
        titleStyle.titleSize = calculateScale(18)
        titleStyle.titleColor = StatusState.Pending(-0x1000000)
    }
}
