/*
 * Shows the loading dialog on true and dismisses it on false; if the dialog holder's value is
 * null, nothing happens.
 */
package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

/** Shows or dismisses the loading dialog */
class ToggleVoicePanel(val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            fragment.loadingDialog.value?.show()
        } else {
            fragment.loadingDialog.value?.dismiss()
        }
    }
}
