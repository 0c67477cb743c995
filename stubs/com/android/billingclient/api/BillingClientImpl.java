// Stand-in for Play Billing's client (com.android.billingclient.api), which Maven Central does not
// serve. There is no Play Store here, so the client answers unpaid: setup finishes with
// BILLING_UNAVAILABLE, the client never becomes ready, every query and purchase flow answers
// SERVICE_DISCONNECTED with no products and no purchases, and nothing is ever bought or consumed.
// Only a test may list products in storeProducts: setup then succeeds and product queries answer
// them, but a purchase flow still buys nothing (ITEM_UNAVAILABLE).
// Callbacks arrive on the main thread, as the library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.BillingClient;
import app.util.BillingResult;
import app.util.BillingSetupListener;
import app.util.ConsumeCallback;
import app.util.ConsumeRequest;
import app.util.ProductDetailsResponseListener;
import app.util.PurchaseHistoryListener;
import app.util.PurchasesListener;
import app.util.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClientImpl extends BillingClient {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CLOSED = 3;

    /** The products the store lists; empty, the default, means no store. Set by tests only. */
    public static final List<SkuDetails> storeProducts = new CopyOnWriteArrayList<>();

    public volatile int clientState = DISCONNECTED;
    private final Context context;
    private final PurchasesListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdatedListener = listener;
    }

    static BillingResult result(int code, String message) {
        BillingResult result = new BillingResult();
        result.responseCode = code;
        result.debugMessage = message;
        return result;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    public boolean isReady() {
        return clientState == CONNECTED;
    }

    @Override
    public void startConnection(BillingSetupListener listener) {
        if (clientState == CLOSED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(
                    result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed and can't be reused.")));
            return;
        }
        if (!storeProducts.isEmpty()) {
            clientState = CONNECTED;
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        clientState = DISCONNECTED;
        mainHandler.post(() -> listener.onBillingSetupFinished(
                result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.")));
    }

    @Override
    public void endConnection() {
        clientState = CLOSED;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = isReady()
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "The item can't be bought here.") : disconnected();
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : storeProducts) {
            if (params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** The store's products of the given ids and type, as product details. */
    public void queryProductDetailsAsync(List<String> productIds, String productType, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (SkuDetails details : storeProducts) {
            if (productIds.contains(details.getSku()) && productType.equals(details.getType())) {
                try {
                    found.add(new ProductDetails(details.getOriginalJson()));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    @Override
    public void consumeAsync(ConsumeRequest request, ConsumeCallback listener) {
        String token = request.purchaseToken;
        mainHandler.post(() -> listener.onConsumeResult(disconnected(), token));
    }

    public void queryPurchasesAsync(String skuType, PurchasesListener listener) {
        mainHandler.post(() -> listener.onQueryPurchases(disconnected(), Collections.<Purchase>emptyList()));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryListener listener) {
        mainHandler.post(() -> listener.onPurchaseHistory(disconnected(), null));
    }
}
