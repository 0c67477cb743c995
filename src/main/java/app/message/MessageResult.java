/*
 * Carries an integer code and a Message in two final fields; whichever of the three constructors
 * is called, only these two values are kept on the object.
 */
package app.message;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class MessageResult {
    public final int code;
    public final Message message;

    public MessageResult(int code, Message message) {
        this.code = code;
        this.message = message;
    }

    public MessageResult(int code, Message message, RongIMClient.ErrorCode errorCode) {
        this.code = code;
        this.message = message;
    }

    public MessageResult(int code, Message message, RongIMClient.ErrorCode errorCode, int mask) {
        this.code = code;
        this.message = message;
    }
}
