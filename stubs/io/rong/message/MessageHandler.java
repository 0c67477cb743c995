package io.rong.message;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the IM SDK's per-type message handler (the SDK is not served). The stand-in client
 * calls encodeMessage before a message of the type is sent or stored, and decodeMessage after one
 * is received.
 */
public abstract class MessageHandler<T extends MessageContent> {
    private final Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void encodeMessage(Message message);

    public abstract void decodeMessage(Message message, T content);
}
