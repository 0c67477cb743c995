/*
 * Applies the text style settings, then the title style settings, to one AppBarConfig.
 */
package app.ipc

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig

object AppBarConfigLambda : (AppBarConfig) -> Unit {
    override fun invoke(appBarConfig: AppBarConfig) {
        AppBarTextStyleLambda(appBarConfig.textStyle)
        AppBarTitleLambda(appBarConfig.titleStyle)
    }
}
