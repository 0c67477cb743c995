/*
 * Acts on an update check result: when re-checking and any registered interceptor reports an
 * update is available, it builds update data from a new UpdateConfig. It then shows an update
 * dialog filled with that data's title, version name and description.
 */
package app.analytics

import app.dialog.BaseDialog.DismissCallbackListener
import app.page.UpdateDialog
import com.dradalio.app.model.update.UpdateData
import com.dradalio.app.ui.frag.main.im.ChatFragment
import update.UpdateConfig
import app.services.ServiceHolder

class UpdateCheckHandler(private val chat: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(isReChecking: Boolean) {
        if (isReChecking) {
            // A missing context means the fragment is detached, so no dialog is built.
            val ctx = chat.context ?: return
            // Show the update dialog only when one of the registered checkers reports an update
            if (ServiceHolder.defaultInterceptors.any { it.isAvailable(ctx) }) {
                val config = UpdateConfig()
                val data = UpdateData(
                    config.isForceUpdate2, config.versionName, config.timestamp, config.downloadUrl, config.description,
                    config.title
                )
                val dlg = UpdateDialog(ctx, "im")
                dlg.setHintText(data.title)
                dlg.infoState.value = data.versionName
                dlg.tipState.value = data.description
                dlg.show()
                dlg.setLoading(false)
                // The dismiss listener is attached after show, and it wraps a TriggerAction built
                // for this same dialog.
                dlg.dismissListener = DismissCallbackListener(dlg, TriggerAction(dlg))
            }
        }
    }
}
