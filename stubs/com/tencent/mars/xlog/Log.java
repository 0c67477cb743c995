// Stand-in for mars xlog's static log front (com.tencent.mars.xlog), which Maven Central does not
// serve. Messages go to the installed LogImp and, while console output is on, to logcat.
package com.tencent.mars.xlog;

public final class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public interface LogImp {
        void logV(String tag, String msg);

        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);

        void appenderFlush(boolean sync);

        void appenderClose();
    }

    private static volatile LogImp logImp;
    private static volatile boolean consoleLogOpen = true;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /**
     * Unlike xlog, which drops messages below the current log level, this stub passes every
     * message on at every level.
     */
    public static void v(String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) imp.logV(tag, msg);
        if (consoleLogOpen) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) imp.logD(tag, msg);
        if (consoleLogOpen) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) imp.logI(tag, msg);
        if (consoleLogOpen) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) imp.logW(tag, msg);
        if (consoleLogOpen) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) imp.logE(tag, msg);
        if (consoleLogOpen) android.util.Log.e(tag, String.valueOf(msg));
    }

    /** Logs the message followed by the stack trace of tr, at error level. */
    public static void printErrStackTrace(String tag, Throwable tr, String format) {
        e(tag, (format == null ? "" : format) + "  " + android.util.Log.getStackTraceString(tr));
    }

    public static void appenderFlush() {
        LogImp imp = logImp;
        if (imp != null) imp.appenderFlush(false);
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) imp.appenderClose();
    }
}
