package listener

import app.popup.KeyboardHeightListener
import com.dradalio.app.ui.activity.call.CallActivity

/**
 * The call page's keyboard listener: the gift animation follows the keyboard, and when the
 * keyboard closes the text input gives way to the bottom menu again.
 */
class CallKeyboardListener(private val activity: CallActivity) : KeyboardHeightListener {
    override fun onHeightChanged(height: Int, orientation: Int, keyboardOpen: Boolean, delta: Int) {
        activity.updateGiftAnimMargin(keyboardOpen)
        if (!keyboardOpen) {
            activity.inputLayout.visibility = android.view.View.GONE
            activity.layoutBottomMenu.visibility = android.view.View.VISIBLE
        }
    }
}
