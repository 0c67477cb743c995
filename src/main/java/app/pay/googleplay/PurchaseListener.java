package app.pay.googleplay;

import app.log2.AppLogger;

import com.android.billingclient.api.Purchase;

import app.util.e_2;
import app.util.j_2;
import app.util.k_2;

import java.util.List;

/**
 * Routes billing results to the owner's purchaseListener. It is read at each event, so a callback
 * set later still applies; with none set, events are only logged.
 */
public final class PurchaseListener implements j_2, k_2 {

    public final GooglePaySubscriptionService owner;

    public PurchaseListener(GooglePaySubscriptionService owner, int type) {
        this.owner = owner;
    }

    /**
     * Reports unfinished purchases. Result 0 walks the list; any other code sends a single
     * onFailure with that code and message.
     */
    @Override
    public void a(e_2 billingResult, List purchases) {
        GooglePaySubscriptionService _this = owner;

        if (billingResult.a == 0) {
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync unFinish purchase suc.");
            for (Purchase purchase : (List<Purchase>) purchases) {
                // Only purchases with state 1 reach onPurchased. Every other one triggers its own
                // onFailure, here always with code 0, since the overall result was 0.
                if (purchase.b() == 1) {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync, handlePurchase. Purchase orderId:" + purchase.a());
                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        callback.onPurchased(purchase);
                    }
                } else {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync, purchase state is:" + purchase.b());
                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        callback.onFailure(billingResult.a, billingResult.b);
                    }
                }
            }
        } else {
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync fail, code: " + billingResult.a + " msg: " + billingResult.b);
            GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
            if (callback != null) {
                callback.onFailure(billingResult.a, billingResult.b);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(e_2 billingResult, List purchases) {
        GooglePaySubscriptionService _this = owner;

        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "pay result code: " + billingResult.a + " msg: " + billingResult.b);
        // Code 0 with a null list fails this test, and being neither 1 nor 7 it ends in the last
        // branch with onFailure(0, ...).
        if (billingResult.a == 0 && purchases != null) {
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "pay success");

            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.b() == 1) {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onPurchasesUpdated, handlePurchase. Purchase orderId:" + purchase.a());
                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        callback.onPurchased(purchase);
                    }
                } else {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onPurchasesUpdated, purchase state is:" + purchase.b());

                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        callback.onFailure(billingResult.a, billingResult.b);
                    }
                }
            }
        } else if (billingResult.a == 1) {
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onPurchasesUpdated, user canceled");

            GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
            if (callback != null) {
                callback.onFailure(billingResult.a, billingResult.b);
            }
        } else if (billingResult.a == 7) {
            // Item already owned: reload the existing purchases.
            _this.queryPurchases();
        } else {
            // Reached for any code except 0, 1 and 7, and for 0 with a null list. Code 7 above
            // fires no callback itself.
            AppLogger.INSTANCE.backend.getLogger().warn("GooglePaySubscriptionService", "onPurchasesUpdated, error");
            GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
            if (callback != null) {
                callback.onFailure(billingResult.a, billingResult.b);
            }
        }
    }
}
