// Part of the Play Billing stand-in (Play Billing is not served by Maven Central); the tree holds
// the rest of this API under app.util (BillingClient, BillingResult, BillingSetupListener).
// Parameters of a consume request: the token of the purchase to consume.
package app.util;

public final class ConsumeRequest {
    public String purchaseToken;

    public ConsumeRequest() {
    }

    public ConsumeRequest(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
