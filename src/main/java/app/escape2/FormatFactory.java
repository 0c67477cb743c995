/*
 * Builds a Format from a name, an argument string and a locale.
 */
package app.escape2;

import java.text.Format;
import java.util.Locale;

public interface FormatFactory {
    Format create(String name, String arguments, Locale locale);
}
