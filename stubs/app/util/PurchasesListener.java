// Part of the Play Billing stand-in (see ConsumeRequest): results of a purchase query and the
// purchase updates a billing client reports.
package app.util;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onQueryPurchases(BillingResult billingResult, List<Purchase> purchases);

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
