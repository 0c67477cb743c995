/*
 * Declares a factory that builds a Format from a pattern, variant and locale.
 */
package app.format;

import java.text.Format;
import java.util.Locale;

public interface FormatFactory {
    Format create(String pattern, String variant, Locale locale);
}
