package app.util;

/** Shared string-building helper: the text of the first value followed by the text of the second. */
public final class StringFormat {
    private StringFormat() {}

    public static String format(String first, Object second) {
        return first + second;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
