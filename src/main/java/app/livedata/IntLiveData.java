/*
 * Integer holder built on ObservableValue; getIntValue reads a null value as 0.
 */
package app.livedata;

public final class IntLiveData extends ObservableValue<Integer> {

    public IntLiveData(Integer num) {
        super(num);
    }

    /**
     * Yields 0 when getValue() gives null.
     */
    public Integer getIntValue() {
        Integer num = getValue();
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * Both arguments are ignored, so the holder starts with no value.
     */
    public IntLiveData(Integer num, int i) {
        this(null);
    }

    public IntLiveData() {
        this(null, 1);
    }
}
