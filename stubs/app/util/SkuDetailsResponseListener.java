// Part of the Play Billing stand-in (see ConsumeRequest): result of BillingClient.querySkuDetailsAsync.
package app.util;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
