package app.livedata;

import android.annotation.SuppressLint;
import android.os.Looper;

import androidx.lifecycle.p_2;
import androidx.lifecycle.v_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

@SuppressLint({"CheckResult"})
public class ObservableValue<T> extends v_2<T> {

    public final T value;

    // Both arguments are ignored; the value starts as null.
    public ObservableValue(Object obj, int i) {
        this(null);
    }

    // The owner argument is ignored, so this always takes the ownerless path.
    public static void observeDefault(ObservableValue observableValue, p_2 owner, Function1 callback, int i, Object obj) {
        observableValue.observe(null, callback);
    }

    // Without an owner the callback observes forever; null values are skipped either way.
    public void observe(p_2 owner, Function1<? super T, Unit> callback) {
        if (owner == null) {
            g(new NonNullObserver<>(callback));
            return;
        }
        f(owner, new OwnerObserver<>(callback));
    }

    // Unlike observe, null values reach the callback.
    public void observeAlways(p_2 owner, Function1<? super T, Unit> callback) {
        f(owner, new DirectObserver<>(callback));
    }

    public void refresh() {
        l(d());
    }

    public ObservableValue() {
        this(null, 1);
    }

    public ObservableValue(T value2) {
        this.value = value2;
        T t = this.value;
        if (t != null) {
            // Uses l on the main thread and j on any other thread.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                l(t);
            } else {
                j(t);
            }
        }
    }
}
