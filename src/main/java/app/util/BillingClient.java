package app.util;

import android.app.Activity;

/**
 * Billing operations; startConnection reports setup or disconnection through its listener, and
 * endConnection releases the connection.
 */
public abstract class BillingClient {

    public abstract void consumeAsync(ConsumeRequest request, ConsumeListener listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity act, com.android.billingclient.api.b_2 params);

    @Deprecated
    public abstract void querySkuDetailsAsync(com.android.billingclient.api.e_2 skuDetailsParams,
                                              SkuDetailsResponseListener listener);

    public abstract void startConnection(BillingSetupListener listener);
}
