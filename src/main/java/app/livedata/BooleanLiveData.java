/*
 * Boolean holder built on ObservableValue, with a null-safe read and a toggle.
 */
package app.livedata;

public final class BooleanLiveData extends ObservableValue<Boolean> {

    /**
     * True only when the stored value is false; null and true both give false.
     */
    public final boolean isFalseValue() {
        Boolean bool = getValue();
        return bool != null && !bool.booleanValue();
    }

    /**
     * Stores isFalseValue(), so false becomes true, true becomes false, and null becomes false.
     */
    public final void toggle() {
        setValue(Boolean.valueOf(isFalseValue()));
    }

    public BooleanLiveData(Boolean bool) {
        super(bool);
    }

    /**
     * Yields false when getValue() gives null.
     */
    public Boolean getBooleanValue() {
        Boolean bool = getValue();
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * Both arguments are ignored, so the holder starts with no value.
     */
    public BooleanLiveData(Boolean bool, int i) {
        this(null);
    }

    public BooleanLiveData() {
        this(null, 1);
    }
}
