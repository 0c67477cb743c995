/*
 * Long holder built on ObservableValue; the two-argument form ignores its arguments.
 */
package app.livedata;

public final class LongLiveData extends ObservableValue<Long> {

    public LongLiveData(Long l) {
        super(l);
    }

    public LongLiveData(Long l, int i) {
        this(null);
    }
}
