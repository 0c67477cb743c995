/*
 * Connection listener used by connectAndLaunchBillingFlow. Once Play Billing setup succeeds, it
 * opens the purchase screen with the stored flow parameters. On a disconnect, it starts a new
 * connection with a fresh copy of itself. The retry budget lives in the owner's shared
 * disconnectCount, which any finished setup resets to zero. The purchase outcome itself reaches
 * the owner's PurchaseListener, not this class.
 */
package app.pay.googleplay;

import android.app.Activity;

import app.log2.AppLogger;
import app.util.BillingResult;
import app.util.BillingSetupListener;

import com.android.billingclient.api.BillingFlowParams;

public final class BillingDisconnectRetry implements BillingSetupListener {

    public final GooglePaySubscriptionService owner;
    public final Activity activity;
    public final BillingFlowParams billingFlowParams;

    public BillingDisconnectRetry(GooglePaySubscriptionService owner, Activity activity, BillingFlowParams billingFlowParams) {
        this.owner = owner;
        this.activity = activity;
        this.billingFlowParams = billingFlowParams;
    }

    @Override
    public void onBillingServiceDisconnected() {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "connectAndLaunchBillingFlow, connect failed. " + "billingDisconnected count " + this.owner.disconnectCount);
        GooglePaySubscriptionService _this = this.owner;
        // The count is checked before the increment below, so a run of disconnects from zero
        // starts five reconnects (at counts 0 to 4). The sixth disconnect only logs and bumps the
        // count.
        if (_this.disconnectCount < 5) {
            Activity activity = this.activity;
            BillingFlowParams flowParams = billingFlowParams;
            _this.billingClient.startConnection(new BillingDisconnectRetry(_this, activity, flowParams));
        }
        owner.disconnectCount++;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        AppLogger.INSTANCE.backend.getLogger().info("GooglePaySubscriptionService", "connectAndLaunchBillingFlow" + " code:" + billingResult.responseCode + ", msg: " + billingResult.debugMessage);
        GooglePaySubscriptionService _this = owner;
        // A finished setup, even a failed one, resets the shared count, so the next disconnect
        // gets the full five retries again.
        _this.disconnectCount = 0;
        // Code 0 is Play Billing's OK; any other setup result is only logged here, and no flow is
        // launched.
        if (billingResult.responseCode == 0) {
            _this.billingClient.launchBillingFlow(this.activity, billingFlowParams);
        }
    }
}
