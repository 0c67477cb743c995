// Stand-in for Play Billing's purchase-flow parameters (not served by Maven Central).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingFlowParams {
    private final List<SkuDetails> skuDetailsList;
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    /**
     * Only the SKU details are kept. Product details params pass the check in build and are then
     * dropped, unlike Play Billing, which carries them into the purchase flow.
     */
    private BillingFlowParams(Builder builder) {
        this.skuDetailsList = Collections.unmodifiableList(new ArrayList<>(builder.skuDetailsList));
        this.obfuscatedAccountId = builder.obfuscatedAccountId;
        this.obfuscatedProfileId = builder.obfuscatedProfileId;
    }

    public List<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** One product of a purchase flow by product details (a subscription plan and its offer). */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        /**
         * No offer token is taken, unlike Play Billing's ProductDetailsParams builder, which sets
         * one for a subscription offer.
         */
        public static ProductDetailsParams of(ProductDetails productDetails) {
            return new ProductDetailsParams(productDetails);
        }
    }

    public static class Builder {
        private final List<SkuDetails> skuDetailsList = new ArrayList<>();
        private final List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            skuDetailsList.clear();
            skuDetailsList.add(skuDetails);
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParamsList.clear();
            productDetailsParamsList.addAll(list);
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetailsList.isEmpty() && productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            return new BillingFlowParams(this);
        }
    }
}
