/*
 * Exposes one string resource as a label, read from the application context only on first access.
 */
package app.config

import app.util.AppUtils
import com.dradalio.app.R

object AppStrings {

    val label: String by lazy(LabelLoader.instance)

    private class LabelLoader : Function0<String> {
        companion object {
            val instance = LabelLoader()
        }

        override fun invoke(): String = AppUtils.appContext.getString(R.string.b0)
    }
}
