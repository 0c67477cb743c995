package app.util;

import com.android.billingclient.api.SkuDetails;

import kotlinx.coroutines.CompletableDeferred;

import java.util.List;

/**
 * Forwards the listener callback into a CompletableDeferred, so a waiting caller receives the
 * billing result and details together.
 */
public final class SkuDetailsResponseForwarder implements SkuDetailsResponseListener {

    public final CompletableDeferred channel;

    public SkuDetailsResponseForwarder(CompletableDeferred channel) {
        this.channel = channel;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        SkuDetailsEvent event = new SkuDetailsEvent(billingResult, skuDetails);
        channel.complete(event);
    }
}
