package app.pay.googleplay;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import app.util.b_2;
import app.util.e_2;
import app.util.z_2;

import java.util.List;

public final class GooglePaySubscriptionService {

    public b_2 billingClient;
    public PurchaseCallback purchaseListener;
    public ProductDetailsListener productListener;

    /**
     * Shared by both retry classes: each disconnect increments it, and each finished setup resets
     * it to 0.
     */
    public int disconnectCount;

    public GooglePaySubscriptionService() {
        this((PurchaseCallback) null);
    }

    /**
     * purchaseCallback may be null; events are then only logged until purchaseListener is
     * assigned.
     */
    public GooglePaySubscriptionService(PurchaseCallback purchaseCallback) {
        this.purchaseListener = purchaseCallback;

        PurchaseListener listener = new PurchaseListener(this, 1);
        Context context = z_2.a;
        // Fails with IllegalArgumentException when z_2.a has not been set before construction.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new com.android.billingclient.api.a_2(true, context, listener);
    }

    public final void queryPurchases() {
        b_2 client = this.billingClient;
        PurchaseListener listener = new PurchaseListener(this, 0);
        com.android.billingclient.api.a_2 clientImpl = (com.android.billingclient.api.a_2) client;
        clientImpl.l("subs", listener);
    }

    public interface PurchaseCallback {

        void onFailure(int code, String msg);

        void onPurchased(Purchase purchase);
    }

    public interface ProductDetailsListener {

        void onSkuDetails(List<com.android.billingclient.api.c_2> productDetailsList);

        void onError(e_2 billingResult);
    }
}
