// Part of the Play Billing stand-in (see ConsumeRequest): result of
// BillingClientImpl.queryProductDetailsAsync.
package app.util;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
