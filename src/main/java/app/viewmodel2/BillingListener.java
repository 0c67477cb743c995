/*
 * Listens for billing SKU query results and only writes a debug line under the "RechargeData" tag
 * for each event: the product list, a connection failure or a background consume.
 */
package app.viewmodel2;

import app.log2.AppLogger;
import com.android.billingclient.api.SkuDetails;
import com.brilebex.gppay.googleplay.GooglePlayService;

import java.util.List;

public final class BillingListener implements GooglePlayService.SkuQueryListener {
    @Override
    public void onSkuDetails(List<? extends SkuDetails> datas) {
        AppLogger.debug("RechargeData", "onGetProductList=" + datas);
    }

    @Override
    public void onError() {
        AppLogger.debug("RechargeData", "connect fail");
    }

    @Override
    public void onPaySuccess() {
        AppLogger.debug("RechargeData", "background consume");
    }
}
