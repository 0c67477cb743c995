package app.util.log;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; String.valueOf logs a null message as the text "null".
 */
public class Logger {


    public static void debug(String str, String str2) {
        Log.d(str, String.valueOf(str2));
    }


    public static void error(String str, String str2) {
        Log.e(str, String.valueOf(str2));
    }


    public static void info(String str, String str2) {
        Log.i(str, String.valueOf(str2));
    }

}
