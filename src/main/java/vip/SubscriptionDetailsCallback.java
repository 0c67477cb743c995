/*
 * Matches fetched product details to a list of subscription goods, copies each matching product's
 * first offer price and its details onto the good, and then publishes the whole list through the
 * view model's goodsLive. Errors are only logged.
 */
package vip;

import kotlin.collections.CollectionsKt;

import app.log2.AppLogger;
import app.pay.googleplay.GooglePaySubscriptionService;

import com.android.billingclient.api.ProductDetails;

import app.util.BillingResult;
import com.dradalio.app.model.pay.SubscriptionGood;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDetailsCallback implements
        GooglePaySubscriptionService.ProductDetailsListener {

    public final List<SubscriptionGood> goods;
    public final VipSubscribeViewModel viewModel;

    public SubscriptionDetailsCallback(List<SubscriptionGood> goods, VipSubscribeViewModel viewModel) {
        this.goods = goods;
        this.viewModel = viewModel;
    }

    @Override
    public void onSkuDetails(List<ProductDetails> details) {
        // Each good is checked against every product whose id equals the good's sku; if several
        // match, the last one wins. Goods with no match keep their price and details.
        for (SubscriptionGood good : this.goods) {
            for (ProductDetails sku : details) {
                if (Intrinsics.areEqual(sku.getProductId(), good.getSku())) {
                    String priceText;
                    List offerList = sku.getSubscriptionOfferDetails();
                    ProductDetails.SubscriptionOfferDetails offer;
                    ProductDetails.PricingPhases pricingPhases;
                    List<ProductDetails.PricingPhase> phaseList;
                    ProductDetails.PricingPhase firstPhase;
                    // Takes the first pricing phase of the first offer. A null or empty list at
                    // any step gives null: offers [A] with phases [p1, p2] give p1's formatted
                    // price, while an empty offer list gives null.
                    if (offerList != null && (offer = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.getOrNull(offerList, 0)) != null &&
                            (pricingPhases = offer.getPricingPhases()) != null && (phaseList = pricingPhases.getPricingPhaseList()) != null
                            && (firstPhase = CollectionsKt.getOrNull(phaseList, 0)) != null) {
                        priceText = firstPhase.getFormattedPrice();
                    } else {
                        priceText = null;
                    }
                    // Without a formatted price, the good's existing price is kept, so setPrice
                    // writes back the same value.
                    if (priceText == null) {
                        priceText = good.getPrice();
                    }
                    good.setPrice(priceText);
                    good.setProductDetails(sku);
                }
            }
        }
        // Posted once after all goods are handled, including when details is empty or nothing
        // matched.
        this.viewModel.goodsLive.postValue(this.goods);
    }

    @Override
    public void onError(BillingResult error) {
        // Only logs the response code and debug message; goodsLive is not posted, so observers
        // keep the previous list.
        AppLogger.INSTANCE.backend.getLogger().w("VipSubscribeViewModel",
                "onConnectFail code:" + error.responseCode + ", msg: " + error.debugMessage);
    }
}
