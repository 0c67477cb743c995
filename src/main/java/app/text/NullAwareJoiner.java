/*
 * Writes nullText for null parts and delegates other parts to the first joiner; the separator
 * comes from the second argument.
 */
package app.text;

public class NullAwareJoiner extends Joiner {
    public final Joiner joiner;
    public final String nullText;

    @Override
    public CharSequence toCharSequence(Object part) {
        return part == null ? nullText : joiner.toCharSequence(part);
    }

    public NullAwareJoiner(Joiner joiner2, Joiner joiner, String nullText) {
        super(joiner, null);
        this.joiner = joiner2;
        this.nullText = nullText;
    }
}
