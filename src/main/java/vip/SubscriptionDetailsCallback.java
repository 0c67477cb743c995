package vip;

import kotlin.collections.CollectionsKt;

import app.log2.AppLogger;
import app.pay.googleplay.GooglePaySubscriptionService;

import com.android.billingclient.api.c_2;
import com.dradalio.app.model.pay.SubscriptionGood;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Matches product details to goods by sku, fills in price and details, then publishes the goods
 * list.
 */
public final class SubscriptionDetailsCallback implements
        GooglePaySubscriptionService.ProductDetailsListener {

    public final List<SubscriptionGood> goods;
    public final VipSubscribeViewModel viewModel;

    public SubscriptionDetailsCallback(List<SubscriptionGood> goods, VipSubscribeViewModel viewModel) {
        this.goods = goods;
        this.viewModel = viewModel;
    }

    @Override
    public void onSkuDetails(List<c_2> details) {
        // Every good is checked against every detail; if several details match a good, the last
        // one wins.
        for (SubscriptionGood good : this.goods) {
            for (c_2 sku : details) {
                if (Intrinsics.areEqual(sku.c, good.getSku())) {
                    String priceText;
                    List offerList = sku.g;
                    c_2.d_2 offer;
                    c_2.c_3 pricingPhases;
                    List<c_2.b_2> phaseList;
                    c_2.b_2 firstPhase;
                    // The price is taken from the first pricing phase of the first offer; any
                    // missing link gives null.
                    if (offerList != null && (offer = (c_2.d_2) CollectionsKt.getOrNull(offerList, 0)) != null &&
                            (pricingPhases = offer.b) != null && (phaseList = pricingPhases.a) != null
                            && (firstPhase = CollectionsKt.getOrNull(phaseList, 0)) != null) {
                        priceText = firstPhase.a;
                    } else {
                        priceText = null;
                    }
                    // Without a phase price the good keeps its current price.
                    if (priceText == null) {
                        priceText = good.getPrice();
                    }
                    good.setPrice(priceText);
                    good.setProductDetails(sku);
                }
            }
        }
        // Publishes even when nothing matched, for example with an empty details list.
        this.viewModel.goodsLive.l(this.goods);
    }

    @Override
    public void onError(g3.e_2 error) {
        // Only logs; the goods list is not published on this path.
        AppLogger.INSTANCE.backend.getLogger().w("VipSubscribeViewModel",
                "onConnectFail code:" + error.a + ", msg: " + error.b);
    }
}
