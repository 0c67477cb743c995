package io.rong.imlib;

/** Stand-in for the IM SDK's core error codes (the SDK is not served). */
public interface IRongCoreEnum {
    enum CoreErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(-10, "not connected"),
        PARAMETER_ERROR(-20, "parameter error");

        public final int code;
        public final String msg;

        CoreErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }
}
