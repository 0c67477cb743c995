/*
 * Calls ImManager to check login and reconnect when the IM connection state is none or error; all
 * other states are ignored.
 */
package app.analytics

import com.dradalio.app.im.ImConnectState
import app.im.ImManager

class OnImConnectStateChanged(val com: MessageFragment) : (ImConnectState) -> Unit {
    override fun invoke(state: ImConnectState) {
        when (state) {
            ImConnectState.STATE_NONE, ImConnectState.STATE_ERROR -> {
                ImManager.checkLoginAndConnect()
            }
            else -> {
            }
        }
    }
}
