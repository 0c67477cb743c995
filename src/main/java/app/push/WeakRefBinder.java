/*
 * Binder holding a strong reference to the weak reference's target, read once when constructed;
 * value is null if the target was already cleared.
 */
package app.push;

import android.os.Binder;

import java.lang.ref.WeakReference;

public final class WeakRefBinder<T> extends Binder {
    public T value;

    public WeakRefBinder(WeakReference<T> weakReference) {
        this.value = weakReference.get();
    }
}
