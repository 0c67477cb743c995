/*
 * Connection listener behind queryProductDetails. After a successful setup, it queries
 * subscription product details for the stored ids and sends either the list or the error to the
 * owner's productListener. It then queries unfinished purchases. On a disconnect, it reconnects
 * with a fresh copy of itself while the owner's shared disconnectCount is under 5 and a
 * productListener is set. Past that limit, it reports a disconnect error.
 */
package app.pay.googleplay;

import com.android.billingclient.api.BillingClientImpl;

import app.log2.AppLogger;
import app.util.BillingResult;
import app.util.BillingSetupListener;

import java.util.List;

public final class ProductDetailsRetry implements BillingSetupListener {

    public final GooglePaySubscriptionService owner;
    public final List<String> productIds;

    public ProductDetailsRetry(GooglePaySubscriptionService owner, List<String> productIds) {
        this.owner = owner;
        this.productIds = productIds;
    }

    @Override
    public void onBillingServiceDisconnected() {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "connect failed. billingDisconnected count " + this.owner.disconnectCount);

        GooglePaySubscriptionService _this = owner;
        // Checked before the increment: disconnects seen at counts 0 to 4 start up to five
        // reconnects. From count 5 on, the error is reported instead. Every disconnect still bumps
        // the count.
        if (_this.disconnectCount < 5) {
            GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
            // With no productListener set, no reconnect starts and nothing is reported, so the
            // request simply ends.
            if (listener != null) {
                List<String> ids = productIds;
                _this.productListener = listener;
                _this.billingClient.startConnection(new ProductDetailsRetry(_this, ids));
            }
        } else {
            GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
            if (listener != null) {
                BillingResult result = new BillingResult();
                // -1 is Play Billing's service-disconnected code, so listeners can treat this
                // result like one from the client.
                result.responseCode = -1;
                result.debugMessage = "billing Service Disconnected";
                listener.onError(result);
            }
        }
        owner.disconnectCount++;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onBillingSetupFinished" + " code:" + billingResult.responseCode + ", msg: " + billingResult.debugMessage);

        GooglePaySubscriptionService _this = owner;
        // Resets the shared counter on any setup result, so later requests get fresh retries.
        _this.disconnectCount = 0;
        if (billingResult.responseCode == 0) {
            // Query the subscription product details, then the unfinished purchases.
            List<String> ids = this.productIds;
            // An empty id list throws inside the setup callback, after connecting, rather than
            // when queryProductDetails is called.
            if (ids.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            ((BillingClientImpl) _this.billingClient).queryProductDetailsAsync(ids, "subs", (result, details) -> {
                GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
                if (listener != null) {
                    if (result.responseCode == 0) {
                        listener.onSkuDetails(details);
                    } else {
                        listener.onError(result);
                    }
                }
            });
            // Then the unfinished purchases, whatever the details query answers.
            owner.queryPurchases();
        } else {
            // A setup failure that is not a disconnect goes straight to productListener with
            // Play's own result, with no retry.
            GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
            if (listener != null) {
                listener.onError(billingResult);
            }
        }
    }
}
