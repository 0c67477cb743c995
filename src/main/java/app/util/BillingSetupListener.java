/*
 * Callback pair reporting a billing connection's setup result or its later loss.
 */
package app.util;

public interface BillingSetupListener {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
