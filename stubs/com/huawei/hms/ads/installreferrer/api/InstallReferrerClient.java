// Stand-in for Huawei HMS install-referrer client (not served by Maven Central). This device has
// no HMS referrer service: a connection attempt reports SERVICE_UNAVAILABLE and no details exist.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new Unavailable();
        }
    }

    private static final class Unavailable extends InstallReferrerClient {
        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            // Unlike the HMS library, which binds to the device's referrer service, this stub
            // never connects. The listener gets SERVICE_UNAVAILABLE before startConnection
            // returns, and isReady stays false.
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }

        @Override
        public void endConnection() {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public ReferrerDetails getInstallReferrer() throws RemoteException {
            throw new RemoteException("HMS install referrer service is not available");
        }
    }
}
