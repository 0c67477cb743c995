package app.util;

import com.android.billingclient.api.SkuDetails;

import coroutine.result.CompletableResult;

import java.util.List;

/**
 * Forwards the listener callback into a CompletableResult, so a waiting caller receives the
 * billing result and details together.
 */
public final class SkuDetailsResponseForwarder implements SkuDetailsResponseListener {

    public final CompletableResult channel;

    public SkuDetailsResponseForwarder(CompletableResult channel) {
        this.channel = channel;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        SkuDetailsEvent event = new SkuDetailsEvent(billingResult, skuDetails);
        channel.complete(event);
    }
}
