package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** Stand-in for the IM SDK (not served): the handler of types that need no preparing. */
public class DefaultMessageHandler extends MessageHandler<MessageContent> {
    public DefaultMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void encodeMessage(Message message) {
    }

    @Override
    public void decodeMessage(Message message, MessageContent content) {
    }
}
