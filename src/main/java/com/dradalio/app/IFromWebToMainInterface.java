/*
 * Declares the Binder channel from the web side to the main process with two calls, postRequest
 * and requestWithCallback, carried on FIRST_CALL_TRANSACTION and the code after it. For each call,
 * the proxy writes the arguments into a Parcel in a fixed order, sends it synchronously and
 * rethrows any exception reported in the reply. The stub reads the same fields in the same order
 * and forwards them to the MainProcessService binder. Callback binders travel with each call. On
 * the receiving side they become the local object when it lives in the same process, or a proxy
 * otherwise.
 */
package com.dradalio.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.BinderProxy;
import app.ipc.ICallbackInterface;

import com.dradalio.app.service.MainProcessService;

import java.util.Map;

public interface IFromWebToMainInterface extends IInterface {

    void postRequest(String url, Map param, String flag, INetResponseCallBack callBack) throws RemoteException;

    void requestWithCallback(String commandName, String parameter, ICallbackInterface callback) throws RemoteException;

    abstract class FromWebToMainStub extends Binder implements IFromWebToMainInterface {

        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        public static final int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;
        final static String DESCRIPTOR_FROM_WEB_TO_MAIN = "com.dradalio.app.IFromWebToMainInterface";

        public FromWebToMainStub() {
            this.attachInterface(this, DESCRIPTOR_FROM_WEB_TO_MAIN);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR_FROM_WEB_TO_MAIN);
                    return true;
                // Reads must follow the order FromWebToMainProxy.postRequest writes: token, url,
                // map, flag, callback binder. The decoded call goes to
                // MainProcessServiceBinder.postRequest, so this stub must be that class or the
                // cast throws.
                case TRANSACTION_CODE:
                    data.enforceInterface(DESCRIPTOR_FROM_WEB_TO_MAIN);
                    String url = data.readString();
                    // The stub's own class loader is used to rebuild the map's values.
                    Map param = data.readHashMap(getClass().getClassLoader());
                    String flag = data.readString();
                    IBinder readStrongBinder = data.readStrongBinder();
                    INetResponseCallBack binder;
                    if (readStrongBinder != null) {
                        // A local interface means the callback object lives in this process and is
                        // called directly; otherwise calls go through a NetResponseCallBackProxy
                        // over the binder.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(INetResponseCallBack.NetResponseCallBackStub.DESCRIPTOR);
                        binder = (queryLocalInterface != null && queryLocalInterface instanceof INetResponseCallBack) ? (INetResponseCallBack) queryLocalInterface : new INetResponseCallBack.NetResponseCallBackStub.NetResponseCallBackProxy(readStrongBinder);
                    } else {
                        binder = null;
                    }
                    ((MainProcessService.MainProcessServiceBinder) this).postRequest(url, param, flag, binder);
                    reply.writeNoException();
                    return true;
                // The second call code; its field order matches
                // FromWebToMainProxy.requestWithCallback, and it too needs this stub to be a
                // MainProcessServiceBinder.
                case TRANSACTION_CODE + 1:
                    data.enforceInterface(DESCRIPTOR_FROM_WEB_TO_MAIN);
                    String commandName = data.readString();
                    String parameter = data.readString();
                    IBinder readStrongBinder2 = data.readStrongBinder();
                    ICallbackInterface iCallbackInterface;
                    if (readStrongBinder2 != null) {
                        IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.dradalio.app.ICallbackInterface");
                        // Makes the same local-or-proxy choice as for the network callback, using
                        // the ICallbackInterface descriptor string and BinderProxy as the remote
                        // wrapper.
                        iCallbackInterface = (queryLocalInterface2 != null && queryLocalInterface2 instanceof ICallbackInterface) ? (ICallbackInterface) queryLocalInterface2 : new BinderProxy(readStrongBinder2);
                    } else {
                        iCallbackInterface = null;
                    }
                    ((MainProcessService.MainProcessServiceBinder) this).requestWithCallback(commandName, parameter, iCallbackInterface);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation for a main-process binder in another process; each method
         * turns its arguments into one synchronous transaction.
         */
        public static class FromWebToMainProxy implements IFromWebToMainInterface {

            public IBinder remote;

            public FromWebToMainProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void postRequest(String url, Map param, String flag, INetResponseCallBack callBack) throws RemoteException {
                // Both parcels come from the shared pool and are returned in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR_FROM_WEB_TO_MAIN);
                    _data.writeString(url);
                    _data.writeMap(param);
                    _data.writeString(flag);
                    // The callback is written as its stub object, so a non-null callBack must be a
                    // NetResponseCallBackStub or the cast throws ClassCastException.
                    _data.writeStrongBinder(callBack != null ? (INetResponseCallBack.NetResponseCallBackStub) callBack : null);
                    // Flags 0 makes the call block until the main process replies.
                    if (!this.remote.transact(TRANSACTION_CODE, _data, _reply, 0)) {
                        int defaultImpl = DEFAULT_IMPL;
                    }
                    // Rethrows an exception that the remote onTransact recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestWithCallback(String commandName, String parameter, ICallbackInterface callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR_FROM_WEB_TO_MAIN);
                    _data.writeString(commandName);
                    _data.writeString(parameter);
                    // Unlike postRequest, this call passes the callback through asBinder, so any
                    // ICallbackInterface implementation is accepted.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(TRANSACTION_CODE + 1, _data, reply, 0)) {
                        int defaultImpl = DEFAULT_IMPL;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
