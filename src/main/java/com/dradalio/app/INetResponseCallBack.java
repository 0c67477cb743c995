/*
 * Declares a result channel in which the holder of an INetResponseCallBack calls onResponse with a
 * result string. The proxy sends that string as a synchronous transaction, and the stub hands it
 * to the receiving NetRequestImpl.ResultCallback. The proxy writes the same descriptor that the
 * stub enforces, and FIRST_CALL_TRANSACTION is their only call code.
 */
package com.dradalio.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dradalio.app.viewmodel.web.plugin.NetRequestImpl;

public interface INetResponseCallBack extends IInterface {

   void onResponse(String responseResult) throws RemoteException;

   abstract class NetResponseCallBackStub extends Binder implements INetResponseCallBack {

      public static final int DEFAULT_IMPL;

      static {
         DEFAULT_IMPL = 0;
      }

      private final static int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;
      /**
       * IFromWebToMainInterface's stub also uses this descriptor to find a local callback object,
       * so changing it affects both places.
       */
      final static String DESCRIPTOR = "com.dradalio.app.INetResponseCallBack";

      public NetResponseCallBackStub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_CODE:
               // Rejects parcels whose interface token differs from DESCRIPTOR. The result is then
               // passed to NetRequestImpl.ResultCallback, so this stub must be that class.
               data.enforceInterface(DESCRIPTOR);
               String responseResult = data.readString();
               ((NetRequestImpl.ResultCallback) this).onResponse(responseResult);
               reply.writeNoException();
               return true;
         }
         return super.onTransact(code, data, reply, flags);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      public static class NetResponseCallBackProxy implements INetResponseCallBack {

         public IBinder remote;

         public NetResponseCallBackProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return remote;
         }

         @Override
         public void onResponse(String responseResult) throws RemoteException {
            // Parcels are taken from the pool and recycled in finally whether the transaction
            // succeeds or throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(responseResult);
               if (!this.remote.transact(NetResponseCallBackStub.TRANSACTION_CODE, _data, _reply, 0)) {
                  int defaultImpl = NetResponseCallBackStub.DEFAULT_IMPL;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

      }

   }

}
