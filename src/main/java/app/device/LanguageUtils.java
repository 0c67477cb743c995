/*
 * Reports the language code of the app's resource configuration or of the default locale. Both
 * methods pass the code through the alias map, so the three legacy codes it lists come back in
 * their current form.
 */
package app.device;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

public final class LanguageUtils {
    public static final LanguageUtils INSTANCE = null;
    public static Map<String, String> languageAliases;

    public static final String getLanguage(Context context) {
        String language;
        // From API 24 the configuration holds a locale list, and its first, preferred entry is
        // used; older versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        // Codes missing from the map pass through unchanged: "in" becomes "id", but "en" stays
        // "en".
        String alias = languageAliases.get(language);
        return alias != null ? alias : language;
    }

    public static final String getDefaultLanguage() {
        String language = Locale.getDefault().getLanguage();
        String alias = languageAliases.get(language);
        return alias != null ? alias : language;
    }

    // Maps legacy ISO 639 codes to their current forms
    static {
        languageAliases = MapsKt.mapOf(new Pair<>("in", "id"), new Pair<>("iw", "he"), new Pair<>("ji", "yi"));
    }

}
