/*
 * Joins values into text. Joiner holds the separator and turns each non-null part into a
 * CharSequence. MapJoiner writes each map entry as key, key-value separator and value, with the
 * joiner's separator between entries. NullAwareJoiner overrides the conversion, so a MapJoiner
 * built over it prints a placeholder for null keys or values instead of failing.
 */
package app.text;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public Joiner(String separator) {
        Objects.requireNonNull(separator);
        this.separator = separator;
    }

    /**
     * Null parts fail with NullPointerException; a CharSequence passes through unchanged, and
     * anything else goes through toString.
     */
    public CharSequence toCharSequence(Object part) {
        Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }

    /**
     * Copies only the separator from joiner.
     */
    public Joiner(Joiner joiner, NullAwareJoiner nullAwareJoiner) {
        this.separator = joiner.separator;
    }

    public static final class MapJoiner {
        public final Joiner joiner;
        public final String keyValueSeparator;

        public MapJoiner(Joiner joiner, String keyValueSeparator, NullAwareJoiner nullAwareJoiner) {
            this.joiner = joiner;
            Objects.requireNonNull(keyValueSeparator);
            this.keyValueSeparator = keyValueSeparator;
        }

        /**
         * Writes nothing for an empty iterator and returns the same appendable; entries a=1 and
         * b=2 with separator ", " and "=" give a=1, b=2.
         */
        public <A extends Appendable> A appendTo(A appendable, Iterator<? extends Map.Entry<?, ?>> parts) throws IOException {
            Objects.requireNonNull(appendable);
            if (parts.hasNext()) {
                Map.Entry<?, ?> entry = parts.next();
                appendable.append(this.joiner.toCharSequence(entry.getKey()));
                appendable.append(this.keyValueSeparator);
                appendable.append(this.joiner.toCharSequence(entry.getValue()));
                while (parts.hasNext()) {
                    appendable.append(this.joiner.separator);
                    Map.Entry<?, ?> entry2 = parts.next();
                    appendable.append(this.joiner.toCharSequence(entry2.getKey()));
                    appendable.append(this.keyValueSeparator);
                    appendable.append(this.joiner.toCharSequence(entry2.getValue()));
                }
            }
            return appendable;
        }
    }
}
