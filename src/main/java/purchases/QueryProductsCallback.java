package purchases;

import android.text.TextUtils;

import app.util.BillingClient.BillingResponseCode;
import app.util.BillingResult;
import app.util.ConsumeRequest;
import app.util.PurchasesListener;

import com.android.billingclient.api.Purchase;
import com.brilebex.gppay.googleplay.GooglePlayService;

import googleplay.callback.ConsumeResultHandler;

import java.util.List;

import log.Logger;

/**
 * Purchase query run after the product query: every purchase that is paid but still unconsumed
 * (for example left over when the app died before delivery) is consumed in background mode, which
 * forwards it to the server whether or not the consume succeeds.
 */
public final class QueryProductsCallback implements PurchasesListener {
    public final String gamePayMid;
    public final String uid;
    public final GooglePlayService service;

    public QueryProductsCallback(String gamePayMid, String uid, GooglePlayService service) {
        this.gamePayMid = gamePayMid;
        this.uid = uid;
        this.service = service;
    }

    @Override
    public void onQueryPurchases(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.responseCode != BillingResponseCode.OK || purchases == null) {
            Logger.log(GooglePlayService.logger, "query purchases failed. code: " + billingResult.responseCode
                    + " mid: " + gamePayMid + " uid: " + uid);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || TextUtils.isEmpty(purchase.getPurchaseToken()) || service.billingClient == null) {
                continue;
            }
            Logger.log(GooglePlayService.logger, "consume an unfinished order. Purchase orderId:" + purchase.getOrderId());
            service.billingClient.consumeAsync(new ConsumeRequest(purchase.getPurchaseToken()),
                    new ConsumeResultHandler(service, purchase, 0));
        }
    }

    /** Only answers a query; purchase updates go to the service's own listener. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
