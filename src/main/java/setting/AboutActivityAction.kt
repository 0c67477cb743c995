/*
 * Clears the update dialog's visible state, then calls reconnectIm on the about screen.
 */
package setting

import com.dradalio.app.ui.activity.setting.AboutActivity
import app.page.UpdateDialog

class AboutActivityAction(
    val viewModel: UpdateDialog,
    val activity: AboutActivity,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearVisibleState()
        activity.reconnectIm()
    }
}
