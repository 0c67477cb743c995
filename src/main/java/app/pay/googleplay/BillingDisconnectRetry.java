package app.pay.googleplay;

import android.app.Activity;

import app.log2.AppLogger;

/**
 * Keeps retrying the connection for one billing flow launch, carrying the same activity and
 * params.
 */
public final class BillingDisconnectRetry implements g3.d_2 {

    public final GooglePaySubscriptionService owner;
    public final Activity activity;
    public final com.android.billingclient.api.b_2 billingFlowParams;

    public BillingDisconnectRetry(GooglePaySubscriptionService owner, Activity activity, com.android.billingclient.api.b_2 billingFlowParams) {
        this.owner = owner;
        this.activity = activity;
        this.billingFlowParams = billingFlowParams;
    }

    @Override
    public void onBillingServiceDisconnected() {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "connectAndLaunchBillingFlow, connect failed. " + "billingDisconnected count " + this.owner.disconnectCount);
        GooglePaySubscriptionService _this = this.owner;
        // Counts 0 to 4 retry, so there are five retries at most. From 5 on, nothing is reported
        // to any callback.
        if (_this.disconnectCount < 5) {
            Activity activity = this.activity;
            com.android.billingclient.api.b_2 flowParams = billingFlowParams;
            _this.billingClient.e(new BillingDisconnectRetry(_this, activity, flowParams));
        }
        owner.disconnectCount++;
    }

    @Override
    public void onBillingSetupFinished(g3.e_2 billingResult) {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "connectAndLaunchBillingFlow" + " code:" + billingResult.a + ", msg: " + billingResult.b);
        GooglePaySubscriptionService _this = owner;
        // Reset even on a failed setup. A non-zero code launches nothing and reports nothing.
        _this.disconnectCount = 0;
        if (billingResult.a == 0) {
            _this.billingClient.c(this.activity, billingFlowParams);
        }
    }
}
