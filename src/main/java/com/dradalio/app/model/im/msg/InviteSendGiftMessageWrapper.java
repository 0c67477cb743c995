/*
 * Message wrapper subtype that adds nothing beyond MessageWrapper's own behaviour.
 */
package com.dradalio.app.model.im.msg;

import io.rong.imlib.model.Message;

public final class InviteSendGiftMessageWrapper
extends MessageWrapper {
    public InviteSendGiftMessageWrapper(Message message) {
        super(message);
    }
}
