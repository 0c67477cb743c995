/*
 * Handles the outcome of consuming one Google Play purchase. It splits on whether the consume
 * followed a fresh payment or was a background catch-up consume. Each branch logs and reports a
 * success or failure event with the purchase, then forwards the field map built by the service.
 * After-payment consumes go to sendTransaction with a success flag. Background consumes go to
 * sendCallback whatever the result. Only an after-payment failure also tells the service's
 * payCallback, with error code 4.
 */
package googleplay.callback;

import app.PaySdk;

import app.util.BillingResult;
import app.util.ConsumeCallback;

import app.util.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.brilebex.gppay.googleplay.GooglePlayService;
import com.brilebex.paysdk.pay.model.PayError;

import pay.report2.PayEventReporter;

import java.util.Map;

import log.Logger;

public final class ConsumeResultHandler implements ConsumeCallback {
    /** 0：后台补单消耗，其他：支付后消耗 */
    public final int consumeMode;
    /**
     * Shared service holding the current order, ids, billing client and callbacks; its fields are
     * read when the result arrives, not when the handler is built.
     */
    public final GooglePlayService service;
    public final Purchase purchase;

    public ConsumeResultHandler(GooglePlayService service, Purchase purchase, int consumeMode) {
        this.consumeMode = consumeMode;
        this.service = service;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResult(BillingResult result, String purchaseToken) {
        final GooglePlayService service = this.service;
        final Purchase purchase = this.purchase;
        final int consumeMode = this.consumeMode;
        final int retCode = result.responseCode;
        final String retMsg = result.debugMessage;

        // Built once before branching so every path forwards the same map for this purchase.
        final Map<String, String> infoMap = service.buildPurchaseMap(purchase);
        if (consumeMode != 0) {
            if (result.responseCode == BillingResponseCode.OK) {
                Logger.log(GooglePlayService.logger, "consume success!");

                // The last argument is the client state as text, or the string "null" when no
                // billing client is set, since String.valueOf of a null object gives "null".
                PayEventReporter.reportPurchaseStatus("google_play_consume_suc", PaySdk.application,
                        service.order, service.gamePayMid, service.uid, purchase,
                        String.valueOf(service.billingClient == null ? null
                                : Integer.valueOf(((BillingClientImpl) service.billingClient).clientState)));

                String gamePayOrderId = service.gamePayMid;
                String originOrderId = service.order != null ? service.order.getOrderId() : null;
                // true marks the consume as succeeded; the failure branch sends the same ids with
                // false.
                service.sendTransaction(gamePayOrderId, originOrderId, infoMap, true);
            } else {
                Logger.log(GooglePlayService.logger, "consume fail. code: " + retCode + " msg: " + retMsg);

                PayEventReporter.reportPurchaseFailure("google_play_consume_fail", PaySdk.application,
                        service.order, service.gamePayMid, service.uid, Integer.valueOf(retCode).toString(), retMsg,
                        purchase);

                String gamePayOrderId = service.gamePayMid;
                String originOrderId = service.order != null ? service.order.getOrderId() : null;
                service.sendTransaction(gamePayOrderId, originOrderId, infoMap, false);
                // Only the after-payment path tells the game; the payment went through, so the
                // message says the consume failed rather than the payment.
                if (service.payCallback != null) {
                    service.payCallback.onPayError(new PayError(4,
                            "pay suc, consume failed, responseCode: " + result.responseCode + " msg: " + result.debugMessage), service.order != null ? service.order.getOrderId() : null);
                }
            }
        } else {
            if (result.responseCode == BillingResponseCode.OK) {
                Logger.log(GooglePlayService.logger, "consume success!");

                // No order is passed for background consumes, unlike the after-payment branch.
                PayEventReporter.reportPurchaseStatus("google_play_consume_background_suc", PaySdk.application,
                        null, service.gamePayMid, service.uid, purchase,
                        String.valueOf(service.billingClient != null
                                ? Integer.valueOf(((BillingClientImpl) service.billingClient).clientState) : null));

                service.sendCallback(service.gamePayMid, infoMap);
            } else {
                Logger.log(GooglePlayService.logger, "consume fail. code: " + retCode + " msg: " + retMsg);

                PayEventReporter.reportPurchaseFailure("google_play_consume_background_fail", PaySdk.application,
                        null, service.gamePayMid, service.uid, Integer.valueOf(retCode).toString(), retMsg,
                        purchase);

                // Background consumes forward the purchase through sendCallback on failure as well
                // as on success; only the reported event differs.
                service.sendCallback(service.gamePayMid, infoMap);
            }
        }
    }
}
