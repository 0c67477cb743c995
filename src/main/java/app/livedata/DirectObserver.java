package app.livedata;

import androidx.lifecycle.w_2;

import ji.l_2;

/**
 * Forwards every value, including null, to the callback.
 */
public final class DirectObserver<T> implements w_2<T> {

    public final l_2 callback;

    @Override
    public final void d(T t) {
        this.callback.invoke(t);
    }

    public DirectObserver(l_2 callback) {
        this.callback = callback;
    }
}
