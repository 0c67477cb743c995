/*
 * Static wrappers over android.util.Log at debug, error and info levels; String.valueOf turns a
 * null message into the text "null".
 */
package app.util.log;

import android.util.Log;

public class Logger {


    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }


    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }


    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

}
