/*
 * Exception of the network data layer that carries a string error code next to its message, which
 * getCode returns.
 */
package com.dradalio.app.sns.feature.frame.network.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 网络数据层错误异常
 */
public final class NetException extends Exception {
    private final String code;

    /**
     * 错误码与msg
     */
    public NetException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    // mask 第 2 位置位时 msg 取默认值 ""
    public NetException(String code, String msg, int mask, DefaultConstructorMarker marker) {
        // Worked example: mask 2 or 3 has that bit set and replaces msg with an empty string,
        // while mask 0 or 1 passes msg through unchanged.
        this(code, (mask & 2) != 0 ? "" : msg);
    }
}
