package io.rong.common;

import android.util.Log;

/**
 * Stand-in for the IM SDK's log helper (the SDK is not served): writes to android.util.Log at or
 * above the level set through RongIMClient.setRLogLevel.
 */
public final class RLog {
    static volatile int level = Log.VERBOSE;

    private RLog() {
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }
}
