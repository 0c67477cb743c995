/*
 * Message wrapper subtype adding nothing beyond MessageWrapper's behaviour.
 */
package com.dradalio.app.model.im.msg;

import io.rong.imlib.model.Message;

public final class UnknownMessageWrapper
extends MessageWrapper {
    public UnknownMessageWrapper(Message message) {
        super(message);
    }
}
