package app.download.db;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * DB - Map类型
 *
 */
public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
