package pay;

import android.app.Activity;

import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import java.lang.ref.SoftReference;

import app.PayServiceNative;

/**
 * What startPayTransaction does once the pay config of an order has loaded: opens the pay screen
 * that the config names, with the order's request code. The activity is reached through the soft
 * reference only, so a page closed meanwhile opens nothing.
 */
public final class PayConfigCallback {
    public final PayServiceNative service;
    public final SoftReference<Activity> activityRef;
    public final PayOrder payOrder;
    public final int requestCode;

    public PayConfigCallback(PayServiceNative service, SoftReference<Activity> activityRef, Activity activity,
                             PayOrder payOrder, int requestCode) {
        this.service = service;
        this.activityRef = activityRef;
        this.payOrder = payOrder;
        this.requestCode = requestCode;
    }

    /** A null config, or one whose status is not 1, opens nothing. */
    public void onConfigLoaded(PayConfigResponse response) {
        if (response == null || response.getStatus() == null || response.getStatus() != 1) {
            service.showErrorToast("get pay config failed");
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            service.showErrorToast("act is null");
            return;
        }
        service.launchPayUi(response, activity, payOrder, requestCode);
    }

    public void onConfigFailed(Exception e) {
        service.showErrorToast("get pay config failed: " + (e != null ? e.getMessage() : null));
    }
}
