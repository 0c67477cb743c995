package pay;

import android.app.Activity;
import android.content.Intent;

import com.brilebex.paysdk.pay.model.ExtObj;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.mvp.kyc.KYCActivity;
import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import java.lang.ref.SoftReference;

import app.PayServiceNative;
import core.SdkHolder;

/**
 * What startPayTransaction does once the pay config of an order has loaded: opens the pay screen
 * that the config names, with the order's request code, or first the KYC page when the config asks
 * for it. The activity is reached through the soft reference only, so a page closed meanwhile
 * opens nothing.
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
        ExtObj extObj = response.getExtObj();
        if (extObj != null && extObj.getKyc() == 1) {
            // The pay host asks for the payer's KYC first: the KYC page takes it, and its submit
            // opens the pay screen with this config (KycClickListener).
            SdkHolder.INSTANCE.payConfigListener = new PayConfigCallbackData(service, activityRef, payOrder,
                    response.getDefaultSdkPayType(), response, requestCode);
            activity.startActivity(new Intent(activity, KYCActivity.class));
            return;
        }
        service.launchPayUi(response, activity, payOrder, requestCode);
    }

    public void onConfigFailed(Exception e) {
        service.showErrorToast("get pay config failed: " + (e != null ? e.getMessage() : null));
    }
}
