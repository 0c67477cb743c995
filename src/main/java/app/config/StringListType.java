package app.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic type for Gson deserialization.
 */
public final class StringListType extends TypeToken<List<? extends String>> {
}
