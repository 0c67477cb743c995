// Part of the Play Billing stand-in (see ConsumeRequest): result of a purchase history query.
package app.util;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistory(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords);
}
