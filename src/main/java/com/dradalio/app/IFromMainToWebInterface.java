/*
 * Declares a Binder interface whose stub answers two transactions: the standard interface query,
 * which returns its descriptor, and one call code, which reads a command name, skips a second
 * string and logs the command with the current process name. asInterface turns a raw IBinder into
 * this interface. It returns the stub itself when the descriptor resolves locally, and otherwise
 * wraps the binder in a proxy. The stub's call handler needs the concrete object to be an
 * AssistProcessService binder.
 */
package com.dradalio.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.log2.AppLogger;
import app.util.AppUtils;

import com.dradalio.app.service.AssistProcessService;

import java.util.Objects;

public interface IFromMainToWebInterface extends IInterface {
    abstract class FromMainToWebStub extends Binder implements IFromMainToWebInterface {

        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        static final int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;
        static final String UNIQUE = "com.dradalio.app.IFromMainToWebInterface";

        public FromMainToWebStub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // when caller and stub share a process.
            this.attachInterface(this, UNIQUE);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(UNIQUE);
                    return true;
                case TRANSACTION_CODE:
                    data.enforceInterface(UNIQUE);
                    String commandName = data.readString();
                    // The second string is read only to advance past it, since the sender writes
                    // two strings in this order.
                    data.readString();

                    // The cast throws ClassCastException unless this stub is an
                    // AssistProcessService.AssistProcessServiceBinder.
                    AssistProcessService outer = ((AssistProcessService.AssistProcessServiceBinder) this).getOuter();
                    int flag = AssistProcessService.DEFAULT_FLAG;
                    Objects.requireNonNull(outer);
                    AppLogger logger = AppLogger.INSTANCE;
                    String message = "AssistProcessService " + "doHandleCommandFromMainToWeb " + "commandName=" +
                            commandName + "  currProcess=" + AppUtils.INSTANCE.getProcessName(AppUtils.appContext);
                    AppLogger.backend.getLogger().i("multi_progress", message);

                    // Writing the no-exception marker lets the caller's readException on the reply
                    // return normally.
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The local stub when the binder lives in this process, else a proxy over the binder.
         */
        public static IFromMainToWebInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(UNIQUE);
            if (local instanceof IFromMainToWebInterface) {
                return (IFromMainToWebInterface) local;
            }
            return new FromMainToWebProxy(binder);
        }

        public static class FromMainToWebProxy implements IFromMainToWebInterface {

            public IBinder remote;

            public FromMainToWebProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }
    }
}
