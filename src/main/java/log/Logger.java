package log;

import android.util.Log;

/**
 * The pay module's logger: each class logs to logcat under the tag it names in a LogTag.
 */
public final class Logger {

    public static final class LogTag {
        public final String tag;

        public LogTag(String tag) {
            this.tag = tag;
        }
    }

    public static void debug(LogTag tag, String message) {
        Log.d(tag.tag, message);
    }

    public static void info(LogTag tag, String message) {
        Log.i(tag.tag, message);
    }

    public static void log(LogTag tag, String message) {
        Log.i(tag.tag, message);
    }

    public static void warn(LogTag tag, String message) {
        Log.w(tag.tag, message);
    }

    public static void error(LogTag tag, String message) {
        Log.e(tag.tag, message);
    }
}
