/*
 * Observer that ObservableValue.observe attaches to a lifecycle owner. It passes non-null changes
 * to the callback and skips nulls.
 */
package app.livedata;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class OwnerObserver<T> implements Observer<T> {

    public final Function1 callback;

    @Override
    public final void onChanged(T t) {
        if (t != null) {
            this.callback.invoke(t);
        }
    }

    public OwnerObserver(Function1 callback) {
        this.callback = callback;
    }
}
