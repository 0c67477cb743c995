// Part of the Play Billing stand-in (see ConsumeRequest): one SKU query result, the billing result
// with the details returned (null when the query failed).
package app.util;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuDetailsEvent {
    public final BillingResult billingResult;
    public final List<SkuDetails> skuDetailsList;

    public SkuDetailsEvent(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        this.billingResult = billingResult;
        this.skuDetailsList = skuDetailsList;
    }
}
