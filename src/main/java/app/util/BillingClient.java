/*
 * Declares the billing operations a concrete client must provide: opening a connection, querying
 * SKU details, launching a purchase flow, consuming a purchase and disconnecting. It also holds
 * the integer response codes that results carry. Setup outcomes arrive through
 * BillingSetupListener, not as return values.
 */
package app.util;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;

public abstract class BillingClient {

    /** Response codes of billing results. */
    public static final class BillingResponseCode {
        /**
         * Connection-level failures are negative, OK is 0, and request failures are positive, with
         * no codes between 8 and 12.
         */
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        /**
         * The private constructor keeps this constant holder from being instantiated.
         */
        private BillingResponseCode() {
        }
    }

    public abstract void consumeAsync(ConsumeRequest request, ConsumeCallback listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity act, BillingFlowParams params);

    @Deprecated
    public abstract void querySkuDetailsAsync(SkuDetailsParams skuDetailsParams,
                                              SkuDetailsResponseListener listener);

    public abstract void startConnection(BillingSetupListener listener);
}
