package app.livedata;

import androidx.lifecycle.w_2;

import kotlin.jvm.functions.Function1;

/**
 * Forwards only non-null values to the callback.
 */
public final class NonNullObserver<T> implements w_2<T> {

    public final Function1 callback;

    @Override
    public final void d(T t) {
        if (t != null) {
            this.callback.invoke(t);
        }
    }

    public NonNullObserver(Function1 callback) {
        this.callback = callback;
    }
}
