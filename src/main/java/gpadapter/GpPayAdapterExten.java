package gpadapter;

import adapter.PayChannelBase;
import pay.gplay.GPlayPayOrder;

/**
 * The Google Play pay channel that GpPayInitializer adds to PaySdk.adapters: orders whose pay type
 * is google_play are paid through GPlayPayOrder.
 */
public class GpPayAdapterExten extends PayChannelBase {
    public GpPayAdapterExten() {
        factories.put("google_play", GPlayPayOrder::new);
    }
}
