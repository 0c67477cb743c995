/*
 * Float holder built on ObservableValue; the no-argument form starts with no value.
 */
package app.livedata;

public final class FloatLiveData extends ObservableValue<Float> {

    public FloatLiveData(Float f) {
        super(f);
    }

    public FloatLiveData() {
        super(null);
    }
}
