/*
 * Listener for a Play SKU query. It copies each matching SKU's display price and micro-amount onto
 * the app's PayGood entries, then publishes the list to the view model and sets loadingState to
 * true. A failed connection posts false to loadingState instead. A background consume is only
 * logged.
 */
package app.pay.googleplay;

import app.log2.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.SkuDetails;
import com.dradalio.app.model.pay.PayGood;
import com.brilebex.gppay.googleplay.GooglePlayService;

import java.util.List;

public final class GooglePlayBackupCallback implements GooglePlayService.SkuQueryListener {

    public final List<PayGood> goods;
    public final PayViewModel viewModel;

    public GooglePlayBackupCallback(List<PayGood> goods, PayViewModel viewModel) {
        this.goods = goods;
        this.viewModel = viewModel;
    }

    @Override
    public void onSkuDetails(List<? extends SkuDetails> skuDetails) {
        // Matches by SKU string using a null-safe equals. Goods with no matching detail keep their
        // old price fields. Every detail is scanned for each good, so with duplicate SKUs the last
        // match wins.
        for (PayGood good : goods) {
            for (SkuDetails skuDetail : skuDetails) {
                if (Intrinsics.areEqual(skuDetail.getSku(), good.getSku())) {
                    good.setSkuPrice(skuDetail.getPrice());
                    good.setPriceAMountMicros(skuDetail.getPriceAmountMicros());
                }
            }
        }

        // The same list object, updated in place, is published. setValue is LiveData's main-thread
        // setter, unlike the postValue used in onError.
        viewModel.goodsLive.setValue(goods);
        viewModel.loadingState.setValue(Boolean.TRUE);
    }

    @Override
    public void onError() {
        // Logs through the backend logger, while the payment callback logs through AppLogger
        // directly.
        AppLogger.INSTANCE.backend.getLogger().info("payvm", "connect fail");

        viewModel.loadingState.postValue(Boolean.FALSE);
    }

    @Override
    public void onPaySuccess() {
        AppLogger.INSTANCE.backend.getLogger().info("payvm", "background consume");
    }
}
