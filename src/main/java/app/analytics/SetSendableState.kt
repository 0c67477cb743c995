package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

/** Adapter that sets the input bar sendable state */
class SetSendableState(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(canSend: Boolean) {
        // Passes the flag through unchanged: true enables sending, false disables it.
        fragment.inputBar().sendAble = canSend
    }
}
