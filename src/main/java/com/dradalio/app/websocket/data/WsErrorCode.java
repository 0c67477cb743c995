/*
 * Maps integer result codes to named constants: 200 for success, 0 for failure, a block built as
 * offsets from 700 for server errors, and one built as offsets from 800 for client-side failures.
 * fromCode finds the constant for a number, codeToString builds on it, and Companion forwards both
 * calls through an instance.
 */
package com.dradalio.app.websocket.data;

public enum WsErrorCode {
    Success(200),//正常关闭/正常成功
    Fail(0),
    ServerSuccess(700),
    /**
     * Offsets from ServerSuccess, so ConfigNull is 701 and BindWsServerFail 704; the next group
     * starts at 711.
     */
    ConfigNull(ServerSuccess.code + 1),
    ServerTokenError(ServerSuccess.code + 2),
    ConfigUidEmpty(ServerSuccess.code + 3),
    BindWsServerFail(ServerSuccess.code + 4),

    ServerSyncDataFail(ServerSuccess.code + 11),
    OtherServerError(ServerSuccess.code + 12),
    ServerErrorMax(ServerSuccess.code + 99),//服务器错误
    TimeOut(800),//超时
    ResponseNotMatch(TimeOut.code + 1),//下行消息与上行不匹配
    CompressFail(TimeOut.code + 2),//压缩失败
    DecompressFail(TimeOut.code + 3),//解压失败
    ConfigParseError(TimeOut.code + 4),//配置解析出错
    ClientReject(TimeOut.code + 5);//客户端拒绝

    public static final Companion Companion = new Companion();

    private final int code;

    WsErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over all constants that returns null for an unlisted code such as 750.
     */
    public static WsErrorCode fromCode(int code) {
        for (WsErrorCode errorCode : WsErrorCode.values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        return null;
    }

    public static String codeToString(int code) {
        WsErrorCode errorCode = WsErrorCode.fromCode(code);
        // For example, 801 gives "ResponseNotMatch" and an unlisted 5 gives "5".
        return errorCode != null ? errorCode.toString() : String.valueOf(code);
    }

    public static final class Companion {
        private Companion() {
        }

        public String codeToString(int code) {
            return WsErrorCode.codeToString(code);
        }

        public WsErrorCode fromCode(int code) {
            return WsErrorCode.fromCode(code);
        }
    }
}
