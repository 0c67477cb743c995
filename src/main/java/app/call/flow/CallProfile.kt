/*
 * Holds one shared CallProfile with an atomic chat flag. Each update logs the old and new values,
 * and clearing the flag from a scene containing "Call_onDestroy" runs onDestroyCallback.
 */
package app.call.flow

import app.log2.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

class CallProfile {
    val isAvChatting = AtomicBoolean(false)
    var onDestroyCallback: () -> Unit = {}

    fun updateAvChatStatus(isChat: Boolean, scenes: String?) {
        val curValue = isAvChatting.get()
        AppLogger.info("CallProfile", "updateAVChatStatus isAvChatting:$curValue to $isChat, scenes:$scenes")
        isAvChatting.set(isChat)
        // A null scenes value never triggers the callback.
        if (scenes?.contains("Call_onDestroy") == true && !isChat) {
            onDestroyCallback.invoke()
        }
    }

    companion object {
        private val lazyInstance = lazy {
            instance ?: CallProfile().also { instance = it }
        }
        private var instance: CallProfile? = null

        fun getInstance() = lazyInstance.value
    }
}
