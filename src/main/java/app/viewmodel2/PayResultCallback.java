/*
 * Reports payment outcomes back to GooglePayViewModel. Each outcome is logged under the
 * RechargeData tag and sets the model's selectedIndex. Only success sets it to 1; failure, pending
 * and cancel all set it to 0.
 */
package app.viewmodel2;

import com.brilebex.paysdk.pay.model.PayError;

import app.util3.StringConcat;
import app.log2.AppLogger;
import app.PayCallback;
import app.util.StringFormat;

public final class PayResultCallback implements PayCallback {
    public final GooglePayViewModel rechargeModel;

    public PayResultCallback(GooglePayViewModel rechargeModel) {
        this.rechargeModel = rechargeModel;
    }

    @Override
    public void onSuccess(String p0) {
        AppLogger.info("RechargeData",
            StringFormat.concat("pay success p0=", p0));
        rechargeModel.selectedIndex.setValue(1);
    }

    @Override
    public void onFailure(String p0, PayError p1) {
        // p1 may be null. Its message and code are read behind null checks and logged as null when
        // absent.
        AppLogger.info("RechargeData",
            new StringBuilder("pay error p0=").append(p0).append("p1.msg=").append(p1 != null ? p1.mMsg : null)
                .append("+p1.code=").append(p1 != null ? Integer.valueOf(p1.mCode) : null).toString());
        rechargeModel.selectedIndex.setValue(0);
    }

    @Override
    public void onProcessing(String p0, String p1) {
        AppLogger.info("RechargeData",
            StringConcat.concat("tran pending p0=", p0, "p1.msg=", p1));
        rechargeModel.selectedIndex.setValue(0);
    }

    @Override
    public void onCancel(String p0) {
        AppLogger.info("RechargeData",
            StringFormat.concat("pay cancel p0=", p0));
        rechargeModel.selectedIndex.setValue(0);
    }
}
