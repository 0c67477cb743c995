/*
 * Sets DEFAULT_FLAGS to 0 during static initialization of the class.
 */
package app.text;

import java.util.Objects;

public final class JoinerConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        String valueOf = String.valueOf(',');
        Objects.requireNonNull(valueOf);
    }
}
