/*
 * Checked exception that carries an integer code beside the message and cause.
 */
package com.dradalio.app.websocket.exception;

public final class ClientException extends Exception {
    private final int code;

    public ClientException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
