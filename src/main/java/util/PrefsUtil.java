package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay module's settings, kept in the "pay_config" shared preferences (last used payment
 * option, stored version code, saved cards).
 */
public final class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pay_config", Context.MODE_PRIVATE);
    }

    /** Booleans, ints, longs and floats keep their type; any other value is saved as its text. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
