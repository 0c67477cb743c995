/*
 * Immutable wrapper around one string, fixed at construction; it may be null.
 */
package app.util;

public class StringHolder {

    public final String value;

    public StringHolder(String v) {
        value = v;
    }
}
