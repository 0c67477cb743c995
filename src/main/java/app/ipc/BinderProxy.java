/*
 * Wraps a given IBinder so it can act as an ICallbackInterface, and returns that same binder from
 * asBinder.
 */
package app.ipc;

import android.os.IBinder;

public class BinderProxy implements ICallbackInterface {

    public IBinder binder;

    public BinderProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
