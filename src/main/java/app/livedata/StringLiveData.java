/*
 * String holder built on ObservableValue, with null-safe helpers for checking emptiness and
 * reading the value.
 */
package app.livedata;

public final class StringLiveData extends ObservableValue<String> {

    /**
     * Null counts as empty, so a value that was never set reads as empty.
     */
    public final boolean isEmpty() {
        CharSequence charSequence = (CharSequence) getValue();
        return charSequence == null || charSequence.length() == 0;
    }

    public StringLiveData(String str) {
        super(str);
    }

    /**
     * Yields "" when getValue() gives null, so callers need no null check.
     */
    public String getOrEmpty() {
        String str = getValue();
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Both arguments are ignored, so the holder starts with no value.
     */
    public StringLiveData(String str, int i) {
        this(null);
    }

    public StringLiveData() {
        this(null, 1);
    }
}
