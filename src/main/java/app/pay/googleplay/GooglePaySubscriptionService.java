/*
 * Wraps one Play Billing client for subscription ("subs") products. The client is built at
 * construction with a PurchaseListener that receives purchase updates. Each request then opens a
 * connection whose setup listener carries the work. Product details go through ProductDetailsRetry
 * to productListener, and purchase flows go through BillingDisconnectRetry. Purchase outcomes and
 * unfinished purchases from queryPurchases reach purchaseListener through PurchaseListener. The
 * app context must be set in AppUtils before construction, and disconnectCount is shared by every
 * pending retry.
 */
package app.pay.googleplay;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import app.util.AppUtils;
import app.util.BillingClient;
import app.util.BillingResult;

import java.util.List;

public final class GooglePaySubscriptionService {

    public BillingClient billingClient;
    public PurchaseCallback purchaseListener;
    /**
     * Read at the moment each result arrives, so it must be set before queryProductDetails
     * connects. While it is null, details and errors are dropped, and ProductDetailsRetry stops
     * reconnecting.
     */
    public ProductDetailsListener productListener;

    /**
     * Consecutive disconnects across all retry listeners. Each retry compares it with 5, and any
     * finished setup sets it back to 0.
     */
    public int disconnectCount;

    public GooglePaySubscriptionService() {
        this((PurchaseCallback) null);
    }

    public GooglePaySubscriptionService(PurchaseCallback purchaseCallback) {
        this.purchaseListener = purchaseCallback;

        PurchaseListener listener = new PurchaseListener(this, 1);
        Context context = AppUtils.appContext;
        // Fails with IllegalArgumentException when the app's context has not been set before construction.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new BillingClientImpl(true, context, listener);
    }

    public final void queryPurchases() {
        BillingClient client = this.billingClient;
        PurchaseListener listener = new PurchaseListener(this, 0);
        // The cast holds as long as the field still holds the BillingClientImpl the constructor
        // assigned.
        BillingClientImpl clientImpl = (BillingClientImpl) client;
        // The answer arrives in PurchaseListener.onQueryPurchases, which reports each purchase to
        // purchaseListener.
        clientImpl.queryPurchasesAsync("subs", listener);
    }

    /** Connects, then asks Play for the plans' details (ProductDetailsRetry); productListener hears them. */
    public final void queryProductDetails(List<String> productIds) {
        billingClient.startConnection(new ProductDetailsRetry(this, productIds));
    }

    /** Connects, then opens Play's purchase of the plan (BillingDisconnectRetry); purchaseListener hears the outcome. */
    public final void connectAndLaunchBillingFlow(Activity activity, ProductDetails plan) {
        // Wraps the one chosen plan as a single-item product list for the purchase flow.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(java.util.Collections.singletonList(BillingFlowParams.ProductDetailsParams.of(plan))).build();
        billingClient.startConnection(new BillingDisconnectRetry(this, activity, params));
    }

    public interface PurchaseCallback {

        void onFailure(int code, String msg);

        void onPurchased(Purchase purchase);
    }

    public interface ProductDetailsListener {

        void onSkuDetails(List<ProductDetails> productDetailsList);

        void onError(BillingResult billingResult);
    }
}
