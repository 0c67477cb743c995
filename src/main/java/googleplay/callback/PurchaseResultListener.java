/*
 * Receives Google Play purchase results for the shared GooglePlayService and routes them to
 * consume, report or notify steps. onPurchasesUpdated is the main path after a purchase flow. It
 * reports every result, consumes purchased items, sends pending ones to the server and the
 * payCallback, and handles cancel, already-owned and other failures. The already-owned case
 * queries current in-app purchases with a new listener, whose onQueryPurchases consumes purchased
 * items matching the current order's product. onPurchaseHistory sends each purchased history
 * record to sendCallback after tracking it. Branches that read the current order use null ids when
 * there is none.
 */
package googleplay.callback;

import app.PaySdk;

import app.util.BillingResult;
import app.util.PurchaseHistoryListener;
import app.util.PurchasesListener;

import app.util.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.brilebex.gppay.googleplay.GooglePlayService;
import com.brilebex.paysdk.pay.model.PayError;

import pay.report2.PayEventReporter;

import java.util.List;
import java.util.Map;

import log.Logger;


import pay.report.PayReportUtil;

import tracking.EventTracker;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResultListener implements PurchasesListener, PurchaseHistoryListener {

    public final GooglePlayService service;

    public PurchaseResultListener(GooglePlayService service, int i) {
        this.service = service;
    }

    @Override
    public void onQueryPurchases(BillingResult billingResult, List<Purchase> purchases) {
        final GooglePlayService service = this.service;
        // Non-OK query results are dropped without logging or reporting.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getSkus()) {
                    // 交易的productId与当前order的productId是否一致
                    if (Intrinsics.areEqual(sku,
                            service.order != null ? service.order.getProductId() : null)
                            && purchase.getPurchaseState() == 1) {
                        // Runs once for each SKU equal to the order's product while the purchase
                        // state is 1 (purchased). With no current order the compared id is null,
                        // so ordinary SKUs never match and nothing is consumed.
                        service.consumePurchase(purchase);
                    }
                }
            }
        }
    }

    public void onPurchaseHistory(BillingResult billingResult,
                                  List<PurchaseHistoryRecord> purchaseHistoryRecords) {
        final GooglePlayService service = this.service;

        // Tracked before the result check so failed queries are recorded too; the size is 0 for a
        // null list, and a null uid or mid becomes an empty string.
        EventTracker.getInstance().trackEvent(PaySdk.application, "google_play_query_history_purchase", service.uid == null ? "" : service.uid,
                "game_pay_mid", service.gamePayMid == null ? "" : service.gamePayMid,
                "pay_channel", "google_play",
                "result_code", billingResult.responseCode,
                "size", String.valueOf((purchaseHistoryRecords == null ? 0 : purchaseHistoryRecords.size())));

        if (billingResult.responseCode == BillingResponseCode.OK) {
            if (purchaseHistoryRecords != null) {
                for (PurchaseHistoryRecord record : purchaseHistoryRecords) {
                    // Rebuilds a Purchase from the record's JSON and signature so buildPurchaseMap
                    // can take it like a live purchase.
                    Purchase purchase = new Purchase(record.getOriginalJson(), record.getSignature());

                    // Only state 1 (purchased) records are tracked and sent; other states are
                    // skipped silently.
                    if (purchase.getPurchaseState() == 1) {
                        EventTracker.getInstance().trackEvent(PaySdk.application, "google_play_history_purchase_send_to_service", service.uid == null ? "" : service.uid,
                                "uid", service.uid == null ? "" : service.uid,
                                "game_pay_mid", service.gamePayMid == null ? "" : service.gamePayMid,
                                "pay_channel", "google_play",
                                "g_order_id", purchase.getOrderId() == null ? "" : purchase.getOrderId(),
                                "purchase_token", purchase.getPurchaseToken(),
                                "sku", String.valueOf(purchase.getSkus()),
                                "purchase_time", purchase.getPurchaseTime());
                        Map<String, String> infoMap = service.buildPurchaseMap(purchase);
                        // Every record is sent under the same current game pay mid.
                        service.sendCallback(service.gamePayMid, infoMap);
                    }
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchaseList) {
        final GooglePlayService service = this.service;

        Logger.log(GooglePlayService.logger,
                "Pay result code: " + result.responseCode + " msg: " + result.debugMessage);

        // Reported before any branching: one event per purchase, or a single event with a null
        // purchase and a reason when the list is null or empty.
        if (purchaseList != null && purchaseList.size() > 0) {
            for (Purchase purchase : purchaseList) {
                PayEventReporter.reportPurchaseUpdated(PaySdk.application, service.order, purchase,
                        String.valueOf(result.responseCode), null);
            }
        } else {
            String errorMessage = purchaseList == null ? "purchases is null" : "purchases size is 0";
            PayEventReporter.reportPurchaseUpdated(PaySdk.application, service.order, null,
                    String.valueOf(result.responseCode), errorMessage);
        }

        // An OK result with a null list does not enter this branch and ends up in the final
        // failure branch.
        if (result.responseCode == BillingResponseCode.OK && purchaseList != null) {
            Logger.log(GooglePlayService.logger, "pay suc.");
            for (Purchase purchase : purchaseList) {

                if (purchase.getPurchaseState() == 1) {
                    Logger.log(GooglePlayService.logger, Intrinsics.stringPlus("consume an new order. Purchase orderId:", purchase.getOrderId()));
                    // State 1 means purchased, so the purchase is consumed right away.
                    service.consumePurchase(purchase);
                } else if (purchase.getPurchaseState() == 2) {
                    Logger.log(GooglePlayService.logger, Intrinsics.stringPlus("Purchase Pending orderId:", purchase.getOrderId()));

                    // Ids for tracking come from the order itself, while the transaction below
                    // uses the service's gamePayMid.
                    String mid = service.order != null ? service.order.getMid() : null;
                    String uid = service.order != null ? service.order.getUid() : null;
                    String orderId = service.order != null ? service.order.getOrderId() : null;
                    EventTracker.getInstance().trackEvent(PaySdk.application, "google_play_on_tranPending",
                            uid == null ? "" : uid,
                            "game_pay_mid", mid == null ? "" : mid,
                            "m_order_id", orderId == null ? "" : orderId,
                            "pay_channel", "google_play",
                            "g_order_id", purchase.getOrderId() == null ? "" : purchase.getOrderId(),
                            "sku", String.valueOf(purchase.getSkus()),
                            "purchase_token", purchase.getPurchaseToken(),
                            "purchase_time", purchase.getPurchaseTime());

                    Map<String, String> infoMap = service.buildPurchaseMap(purchase);
                    // Pending purchases are sent with false and are not consumed here, since the
                    // payment is not complete yet.
                    service.sendTransaction(service.gamePayMid, service.order != null ? service.order.getOrderId() : null, infoMap, false);
                    if (service.payCallback != null) {
                        String pendingOrderId = service.order != null ? service.order.getOrderId() : null;
                        // The callback's owner reports the pending order (result 4, PayError 5)
                        // and resets its pay state.
                        service.payCallback.onPayPending(pendingOrderId, "Order is pending");
                    }
                }
            }
        } else if (result.responseCode == BillingResponseCode.USER_CANCELED) {
            Logger.log(GooglePlayService.logger, "pay cancel.");
            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    for (String sku : purchase.getSkus()) {
                        // 交易的productId与当前order的productId是否一致
                        if (Intrinsics.areEqual(service.order != null ? service.order.getProductId() : null,
                                sku)) {
                            // Only purchases whose SKUs match the order's product are forwarded,
                            // once per matching SKU.
                            Map<String, String> infoMap = service.buildPurchaseMap(purchase);
                            service.sendTransaction(service.gamePayMid, service.order != null ? service.order.getOrderId() : null, infoMap, false);
                        }
                    }
                }
            } else {
                // With no purchase list the cancel is still sent, with a null map.
                service.sendTransaction(service.gamePayMid, service.order != null ? service.order.getOrderId() : null, null, false);
            }

            // The callback's owner reports the cancel (result 3, no error) and resets its pay
            // state, the same as for pending.
            if (service.payCallback != null) {
                String cancelOrderId = service.order != null ? service.order.getOrderId() : null;
                // The game is told of the cancel whether or not any purchase matched.
                service.payCallback.onPayCancel(cancelOrderId);
            }
        } else if (result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            Logger.log(GooglePlayService.logger, "Pay failed, item already owned.");
            // The error fields are passed as empty strings, since this response carries no
            // purchase to report.
            PayEventReporter.reportPayError(
                    "google_play_item_already_owned", PaySdk.application, service.order, "", "");
            // Re-queries owned in-app items so a matching purchased item can be consumed through
            // onQueryPurchases; with no billing client nothing more happens and the game is not
            // notified from this branch.
            if (service.billingClient != null) {
                ((BillingClientImpl) service.billingClient).queryPurchasesAsync("inapp", new PurchaseResultListener(service, 2));
            }
        } else {
            Logger.log(GooglePlayService.logger, "pay failed.");
            if (purchaseList != null) {
                // Same forwarding as the cancel branch: once per SKU matching the order's product,
                // or a null map when there is no list.
                for (Purchase purchase: purchaseList) {
                    for (String sku : purchase.getSkus()) {
                        // 交易的productId与当前order的productId是否一致
                        if (Intrinsics.areEqual(service.order != null ? service.order.getProductId() : null,
                                sku)) {
                            Map<String, String> infoMap = service.buildPurchaseMap(purchase);
                            service.sendTransaction(service.gamePayMid, service.order != null ? service.order.getOrderId() : null, infoMap, false);
                        }
                    }
                }
            } else {
                service.sendTransaction(service.gamePayMid, service.order != null ? service.order.getOrderId() : null, null, false);
            }
            if (service.payCallback != null) {
                // Unlike cancel, the game gets PayError code 4 carrying the response code and
                // debug message.
                service.payCallback.onPayError(new PayError(4,
                                "pay failed, responseCode: " + result.responseCode + " msg: " + result.debugMessage),
                        service.order != null ? service.order.getOrderId() : null);
            }
        }
    }
}
