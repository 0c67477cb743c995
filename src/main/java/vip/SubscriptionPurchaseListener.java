/*
 * Turns purchase results into view model updates: a success posts the purchase to purchaseLive,
 * and a failure reports a subscribe result event carrying the referer, the selected good's period
 * and the error code and message.
 */
package vip;

import com.android.billingclient.api.Purchase;
import com.dradalio.app.model.pay.ExtInfo;
import com.dradalio.app.model.pay.SubscriptionGood;

import app.pay.googleplay.GooglePaySubscriptionService;
import app.upload2.EventReporter;

import kotlin.Pair;

public final class SubscriptionPurchaseListener implements
        GooglePaySubscriptionService.PurchaseCallback {

    public final VipSubscribeViewModel viewModel;

    public SubscriptionPurchaseListener(VipSubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // The purchase is handed on as is; nothing is reported for the success here.
        this.viewModel.purchaseLive.postValue(purchase);
    }

    @Override
    public void onFailure(int resultCode, String failReason) {
        // Nothing is reported when no good is selected or the good has no ext info.
        SubscriptionGood good = this.viewModel.selectedGood.getValue();
        if (good != null) {
            ExtInfo info = good.getExtInfo();
            if (info != null) {
                String buttonPos = this.viewModel.referer;
                // Period number and unit are joined as text, number first.
                String productCode =
                        info.getPeriodNum() + info.getPeriodUnit();
                String errorCode = "code:" + resultCode + ", msg:" + failReason;
                // This failure path sends result "0" together with the referer, the period text
                // and the error; Boolean.FALSE is passed to reportPairs unchanged.
                EventReporter.INSTANCE.reportPairs("personcenter_vip_subscribe_result",
                        new Pair[]{
                                new Pair("result", "0"),
                                new Pair("referer", buttonPos),
                                new Pair("value", productCode),
                                new Pair("reason", errorCode)},
                        Boolean.FALSE);
            }
        }
    }
}
