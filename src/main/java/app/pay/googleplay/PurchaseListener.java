/*
 * Receives Play Billing purchase results for its owning service and turns them into
 * PurchaseCallback calls. onQueryPurchases handles the answer to queryPurchases, and
 * onPurchasesUpdated handles the outcome of a launched purchase flow. Each purchase in state 1
 * goes to onPurchased one at a time. Other states, a user cancel and other errors become onFailure
 * with the overall result's code and message. Code 7 instead starts a fresh queryPurchases, so the
 * owned purchase arrives later through onQueryPurchases. Every callback is read from the owner's
 * purchaseListener at call time and skipped when it is null.
 */
package app.pay.googleplay;

import app.log2.AppLogger;

import com.android.billingclient.api.Purchase;

import app.util.BillingResult;
import app.util.PurchasesListener;

import java.util.List;

public final class PurchaseListener implements PurchasesListener {

    public final GooglePaySubscriptionService owner;

    public PurchaseListener(GooglePaySubscriptionService owner, int type) {
        this.owner = owner;
    }

    @Override
    public void onQueryPurchases(BillingResult billingResult, List<Purchase> purchases) {
        GooglePaySubscriptionService _this = owner;

        // Code 0 means Play answered. An empty list then calls neither callback, so "no unfinished
        // purchases" is silent.
        if (billingResult.responseCode == 0) {
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync unFinish purchase suc.");
            for (Purchase purchase : (List<Purchase>) purchases) {
                // State 1 is Play's PURCHASED. Pending or unspecified purchases take the other
                // branch.
                if (purchase.getPurchaseState() == 1) {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync, handlePurchase. Purchase orderId:" + purchase.getOrderId());
                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        callback.onPurchased(purchase);
                    }
                } else {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync, purchase state is:" + purchase.getPurchaseState());
                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        // Passes the overall result, whose code is 0 here. So onFailure sees code
                        // 0 with Play's message for a purchase that is not yet complete.
                        callback.onFailure(billingResult.responseCode, billingResult.debugMessage);
                    }
                }
            }
        } else {
            // The query itself failed, so no individual purchases are examined; the failure is
            // reported once with Play's code.
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "queryPurchasesAsync fail, code: " + billingResult.responseCode + " msg: " + billingResult.debugMessage);
            GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
            if (callback != null) {
                callback.onFailure(billingResult.responseCode, billingResult.debugMessage);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        GooglePaySubscriptionService _this = owner;

        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "pay result code: " + billingResult.responseCode + " msg: " + billingResult.debugMessage);
        // A null list with code 0 skips this branch and the next two, so it is reported through
        // the last branch as onFailure with code 0.
        if (billingResult.responseCode == 0 && purchases != null) {
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "pay success");

            for (Purchase purchase : (List<Purchase>) purchases) {
                // As in onQueryPurchases, each completed purchase is reported separately, so a
                // multi-item result calls onPurchased once per item.
                if (purchase.getPurchaseState() == 1) {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onPurchasesUpdated, handlePurchase. Purchase orderId:" + purchase.getOrderId());
                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        callback.onPurchased(purchase);
                    }
                } else {
                    AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onPurchasesUpdated, purchase state is:" + purchase.getPurchaseState());

                    GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
                    if (callback != null) {
                        // The code here is always 0, since this branch runs only when the overall
                        // result was OK.
                        callback.onFailure(billingResult.responseCode, billingResult.debugMessage);
                    }
                }
            }
        } else if (billingResult.responseCode == 1) {
            // Code 1 is Play's user-canceled. It is logged at info level but reaches onFailure
            // like any error.
            AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "onPurchasesUpdated, user canceled");

            GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
            if (callback != null) {
                callback.onFailure(billingResult.responseCode, billingResult.debugMessage);
            }
        } else if (billingResult.responseCode == 7) {
            // Item already owned: reload the existing purchases.
            _this.queryPurchases();
        } else {
            // Every remaining code, including a code-0 result with a null list, is logged as a
            // warning and passed on unchanged.
            AppLogger.INSTANCE.backend.getLogger().warn("GooglePaySubscriptionService", "onPurchasesUpdated, error");
            GooglePaySubscriptionService.PurchaseCallback callback = _this.purchaseListener;
            if (callback != null) {
                callback.onFailure(billingResult.responseCode, billingResult.debugMessage);
            }
        }
    }
}
