package app.config;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Captures the generic type for Gson deserialization.
 */
public final class PremiumUserLabelTextType extends TypeToken<HashMap<String, String>> {
}
