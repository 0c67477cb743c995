package app.livedata;

import androidx.lifecycle.w_2;

import ji.l_2;

/**
 * Forwards only non-null values to the callback.
 */
public final class NonNullObserver<T> implements w_2<T> {

    public final l_2 callback;

    @Override
    public final void d(T t) {
        if (t != null) {
            this.callback.invoke(t);
        }
    }

    public NonNullObserver(l_2 callback) {
        this.callback = callback;
    }
}
