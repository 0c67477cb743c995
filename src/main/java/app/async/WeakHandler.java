/*
 * Handler that holds its target only through a weak reference and gates message handling on
 * whether that target is still alive. How the gating works depends on mode. In mode 0,
 * dispatchMessage drops messages once the target is collected, and handleMessage calls the
 * callback when one is set. In any other mode, every message is dispatched, but the callback runs
 * only while the target lives.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public class WeakHandler<T> extends Handler {
    public final WeakReference<T> target;
    public final Function1<Message, Unit> callback;
    public final int mode;

    public WeakHandler(Object target, Function1 callback, int mode) {
        // Mode 1 always uses the main looper. Other modes use the calling thread's looper, falling
        // back to the main looper when that thread has none.
        super(mode != 1 && Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.mode = mode;
        this.callback = callback;
        this.target = new WeakReference<>((T) target);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                if (callback != null) {
                    Unit result = callback.invoke(msg);
                }
                break;
            }
            default: {
                // In non-zero modes the callback is not null-checked, so a callback must be
                // supplied.
                if (this.target.get() != null) {
                    callback.invoke(msg);
                }
                break;
            }
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                if (this.target.get() != null) {
                    super.dispatchMessage(msg);
                }
                break;
            }
            default: {
                super.dispatchMessage(msg);
                break;
            }
        }
    }
}
