/*
 * Opens the withdraw web page in a web activity, using the fragment's context. The page address is
 * read from the "update" config group under the "withdraw" key, with a built-in default.
 */
package account.me

import app.util.PayUtilsKt
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.ui.activity.web.CommonWebActivityCreator

class OpenWithdrawPageAction(private val fragment: MeFragment) : () -> Unit {

    override fun invoke() {
        val configManager = ConfigManager
        // This check runs before any config value is read, so ConfigManager must have been
        // initialised before this action runs.
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first")
        val safeParams = configManager.getOrCreateValue("update", "url").getString("withdraw", "https://www.webapp.example/withdraw")
        CommonWebActivityCreator.create(safeParams)
            .start(fragment.requireContext())
    }

}
