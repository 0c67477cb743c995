package app.livedata;

import android.annotation.SuppressLint;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

@SuppressLint({"CheckResult"})
public class ObservableValue<T> extends MutableLiveData<T> {

    // Private, so Kotlin's `value` reaches LiveData's getValue/setValue and not this field.
    private final T value;

    // Both arguments are ignored; the value starts as null.
    public ObservableValue(Object obj, int i) {
        this(null);
    }

    // The owner argument is ignored, so this always takes the ownerless path.
    public static void observeDefault(ObservableValue observableValue, LifecycleOwner owner, Function1 callback, int i, Object obj) {
        observableValue.observe(null, callback);
    }

    // Without an owner the callback observes forever; null values are skipped either way.
    public void observe(LifecycleOwner owner, Function1<? super T, Unit> callback) {
        if (owner == null) {
            observeForever(new NonNullObserver<>(callback));
            return;
        }
        observe(owner, new OwnerObserver<>(callback));
    }

    // Unlike observe, null values reach the callback.
    public void observeAlways(LifecycleOwner owner, Function1<? super T, Unit> callback) {
        observe(owner, new DirectObserver<>(callback));
    }

    /** The value this holder was created with (null for the ignoring constructors). */
    public T getDefaultValue() {
        return value;
    }

    public void refresh() {
        setValue(getValue());
    }

    public ObservableValue() {
        this(null, 1);
    }

    public ObservableValue(T value) {
        this.value = value;
        T t = this.value;
        if (t != null) {
            // Uses setValue on the main thread and postValue on any other thread.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                setValue(t);
            } else {
                postValue(t);
            }
        }
    }
}
