/*
 * Forwards the wrapped message to the binder's imEventListener via onMessageReceived, with code
 * -14, when invoked.
 */
package com.dradalio.app.bind.binder.im

import com.dradalio.app.model.im.msg.MessageWrapper

internal class ChargeImageEventAction(
    private val binder: ChargeImageMsgBinder,
    private val wrapper: MessageWrapper
) : () -> Unit {
    override fun invoke() {
        binder.imEventListener.onMessageReceived(-14, wrapper)
    }
}
