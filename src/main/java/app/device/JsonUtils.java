/*
 * Converts objects to and from JSON through one shared Gson instance built in the static block;
 * toJson logs any serialization failure and returns the empty object "{}" instead of throwing.
 */
package app.device;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtils {
    public static final JsonUtils INSTANCE = null;
    public static final Gson gson;

    /**
     * Gson parse errors are not caught here, so they propagate to the caller.
     */
    public static final <T> T fromJson(String jsonString, Class<T> clazz) {
        return gson.fromJson(jsonString, clazz);
    }

    public static final String toJson(Object obj) {
        String str;
        try {
            str = gson.toJson(obj);
        } catch (Throwable e) {
            Log.e("JsonUtils error", e.toString());
            str = "{}";
        }
        return str;
    }

    static {
        gson = (new GsonBuilder()).create();
    }
}
