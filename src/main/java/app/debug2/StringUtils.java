/*
 * Appends a string and a character to a builder, returning its full contents.
 */
package app.debug2;

public final class StringUtils {
    public static String appendChar(StringBuilder builder, String value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }
}
