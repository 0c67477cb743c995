/*
 * Price-matching SKU listener that fills the PayGood list and publishes it to the view model, just
 * like the backup callback, but it also ends a suspended coroutine. The continuation resumes with
 * true once prices are published. It resumes with false on a connection error or a background
 * consume, so the waiting caller learns whether prices loaded.
 */
package app.pay.googleplay;

import app.log2.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.SkuDetails;
import com.dradalio.app.model.pay.PayGood;
import com.brilebex.gppay.googleplay.GooglePlayService;

import java.util.List;

import kotlinx.coroutines.CancellableContinuation;

public final class GooglePlayPaymentCallback implements GooglePlayService.SkuQueryListener {

    public final List<PayGood> goods;
    public final PayViewModel viewModel;
    public final CancellableContinuation<Boolean> continuation;

    public GooglePlayPaymentCallback(List<PayGood> goods, PayViewModel viewModel, CancellableContinuation<? super Boolean> continuation) {
        this.goods = goods;
        this.viewModel = viewModel;
        // Unchecked cast to a Boolean continuation; only Boolean values are ever passed to it.
        this.continuation = (CancellableContinuation<Boolean>) continuation;
    }

    @Override
    public void onSkuDetails(List<? extends SkuDetails> skuDetails) {
        for (PayGood good : goods) {
            for (SkuDetails skuDetail : skuDetails) {
                // A null-safe SKU comparison; goods without a match keep their previous prices,
                // and with duplicate SKUs the last match wins.
                if (Intrinsics.areEqual(skuDetail.getSku(), good.getSku())) {
                    good.setSkuPrice(skuDetail.getPrice());
                    good.setPriceAMountMicros(skuDetail.getPriceAmountMicros());
                }
            }
        }

        viewModel.goodsLive.setValue(goods);
        viewModel.loadingState.setValue(Boolean.TRUE);
        // Resumes without the isCompleted() check that onError and onPaySuccess make first.
        continuation.resumeWith(Boolean.TRUE);
    }

    @Override
    public void onError() {
        AppLogger.INSTANCE.info("payvm", "connect fail");

        // Posts instead of setting, so this works from a background thread; loading ends with
        // false.
        viewModel.loadingState.postValue(Boolean.FALSE);
        // A kotlinx continuation rejects a second resume, so the check avoids resuming one that
        // has already finished.
        if (!continuation.isCompleted()) {
            continuation.resumeWith(Boolean.FALSE);
        }
    }

    @Override
    public void onPaySuccess() {
        AppLogger.INSTANCE.info("payvm", "background consume");
        // A background consume ends the wait with false, the same result as a connection error, so
        // the caller can't tell the two apart.
        if (!continuation.isCompleted()) {
            continuation.resumeWith(Boolean.FALSE);
        }
    }
}
