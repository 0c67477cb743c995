package app.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * A stream of values: every value sent reaches each observer added with addObserver, on the
 * main thread. Observers are kept by hash code so they can be taken off again.
 */
public class ObservableSubject<T> extends MutableLiveData<T> {
    public final HashMap<Integer, Observer<T>> observers = new HashMap<>();

    public void addObserver(Observer<T> observer) {
        observers.put(observer.hashCode(), observer);
        observeForever(observer);
    }

    /** Sends a value: at once on the main thread, otherwise handed to it, one by one. */
    public void emit(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> setValue(value));
        }
    }

    public void post(T value) {
        emit(value);
    }

    public void send(T value) {
        emit(value);
    }

    public void publish(T value) {
        emit(value);
    }
}
