// Part of the Play Billing stand-in (see ConsumeRequest): result of BillingClient.consumeAsync.
package app.util;

public interface ConsumeCallback {
    void onConsumeResult(BillingResult billingResult, String purchaseToken);
}
