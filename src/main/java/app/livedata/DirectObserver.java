/*
 * Lifecycle observer that passes every change to the callback, null values included, unlike the
 * observers that skip nulls.
 */
package app.livedata;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class DirectObserver<T> implements Observer<T> {

    public final Function1 callback;

    @Override
    public final void onChanged(T t) {
        this.callback.invoke(t);
    }

    public DirectObserver(Function1 callback) {
        this.callback = callback;
    }
}
