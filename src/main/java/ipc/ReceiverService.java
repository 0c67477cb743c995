/*
 * Binder interface with a single call that sends a Bundle to another component and gets an int
 * back. asInterface returns the local implementation when the binder lives in the same process,
 * and otherwise wraps the binder in a proxy. The proxy marshals each call into a Parcel and sends
 * it through transact.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;

    public static abstract class ReceiverStub extends Binder implements ReceiverService {
        public static final int DEFAULT_CODE = 0;

        public static class ReceiverProxy implements ReceiverService {
            public IBinder remote;

            public ReceiverProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // ipc.ReceiverService
            public int sendBundle(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 marks a present Bundle ahead of its contents. bundle must be non-null,
                    // since its writeToParcel is called directly.
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = ReceiverStub.DEFAULT_CODE;
                    }
                    // readException rethrows any exception the remote side recorded; only after
                    // that is the int reply read.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or a read
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static ReceiverService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            // Any local interface that is not a ReceiverService also gets a proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiverService)) ? new ReceiverProxy(iBinder) : (ReceiverService) queryLocalInterface;
        }
    }
}
