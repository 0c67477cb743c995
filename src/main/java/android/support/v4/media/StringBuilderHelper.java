package android.support.v4.media;

/** Shared helper of the string-building calls: a new builder holding the given text. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {}

    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
