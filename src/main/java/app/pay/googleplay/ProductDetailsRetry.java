package app.pay.googleplay;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import app.dispatch.SwitchCallback;
import app.log2.AppLogger;

import app.util.n_2;
import app.util.q_2;
import app.util.w_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Retries the connection for a product details query, then queries details and unfinished
 * subscription purchases.
 */
public final class ProductDetailsRetry implements g3.d_2 {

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
        // Up to five retries, as in BillingDisconnectRetry, but only while productListener is set.
        // Without one, the retries stop silently.
        if (_this.disconnectCount < 5) {
            GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
            if (listener != null) {
                List<String> ids = productIds;
                _this.productListener = listener;
                _this.billingClient.e(new ProductDetailsRetry(_this, ids));
            }
        } else {
            // Once the count reaches 5, a listener gets code -1 instead of another retry.
            GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
            if (listener != null) {
                g3.e_2 result = new g3.e_2();
                result.a = -1;
                result.b = "billing Service Disconnected";
                listener.onError(result);
            }
        }
        owner.disconnectCount++;
    }

    @Override
    public void onBillingSetupFinished(g3.e_2 billingResult) {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onBillingSetupFinished" + " code:" + billingResult.a + ", msg: " + billingResult.b);

        GooglePaySubscriptionService _this = owner;
        boolean hasInApp = false;
        // Reset whatever the result, so a later disconnect gets five fresh retries.
        _this.disconnectCount = 0;
        if (billingResult.a == 0) {
            // Query the subscription product details, then the unfinished purchases.
            List<String> ids = this.productIds;
            ArrayList<com.android.billingclient.api.d_2.b_2> products = new ArrayList<>();
            for (String productId : ids) {
                com.android.billingclient.api.d_2.b_2.a_2 productBuilder = new com.android.billingclient.api.d_2.b_2.a_2();
                productBuilder.a = productId;
                productBuilder.b = "subs";
                // A null id throws here, after the builder took it, and aborts the whole query,
                // including queryPurchases.
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                products.add(new com.android.billingclient.api.d_2.b_2(productBuilder));
            }
            com.android.billingclient.api.d_2.a_2 paramsBuilder = new com.android.billingclient.api.d_2.a_2();
            // An empty productIds throws before anything is queried.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            boolean hasSubs = false;
            for (com.android.billingclient.api.d_2.b_2 product : products) {
                hasInApp |= product.b.equals("inapp");
                hasSubs |= product.b.equals("subs");
            }
            if (hasInApp && hasSubs) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = zzu.zzk(products);
            com.android.billingclient.api.d_2 params = new com.android.billingclient.api.d_2(paramsBuilder);
            g3.b_2 client = _this.billingClient;
            SwitchCallback callback = new SwitchCallback(ids, _this);
            com.android.billingclient.api.a_2 clientImpl = (com.android.billingclient.api.a_2) client;
            // Each early exit hands the callback an empty list, so the callback still gets an
            // answer when no query is started.
            if (!clientImpl.f()) {
                callback.a(w_2.j, new ArrayList<>());
            } else if (!clientImpl.p) {
                zzb.zzo("BillingClient", "Querying product details is not supported.");
                callback.a(w_2.p, new ArrayList<>());
            } else if (clientImpl.k(new q_2(clientImpl, params, callback), 30000L, new n_2(callback), clientImpl.g()) == null) {
                callback.a(clientImpl.i(), new ArrayList<>());
            }
            // Runs after any of the branches above, whatever result the callback got.
            owner.queryPurchases();
        } else {
            // A setup failure goes straight to productListener; with none set, it is dropped.
            GooglePaySubscriptionService.ProductDetailsListener listener = _this.productListener;
            if (listener != null) {
                listener.onError(billingResult);
            }
        }
    }
}
