/*
 * Describes a subscription item read by Gson (sku, price, ext_info) and linked at runtime to a
 * Play Billing ProductDetails object. setPrice and setSelect notify data binding; the other
 * setters do not.
 */
package com.dradalio.app.model.pay;

import androidx.databinding.BaseObservable;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.annotations.SerializedName;

public final class SubscriptionGood extends BaseObservable {

    @SerializedName("ext_info")
    private ExtInfo extInfo;

    private boolean isSelect;

    @SerializedName("price")
    private String price = "";

    /**
     * Unannotated and with no default, so it is null until setProductDetails; Gson would look for
     * a productDetails key.
     */
    private ProductDetails productDetails;

    @SerializedName("sku")
    private String sku = "";

    public final ExtInfo getExtInfo() {
        return this.extInfo;
    }

    public final String getPrice() {
        return this.price;
    }

    public final ProductDetails getProductDetails() {
        return this.productDetails;
    }

    public final String getSku() {
        return this.sku;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public final void setPrice(String price) {
        this.price = price;
        // Notifies bound views so that a changed price is re-read on screen.
        notifyPropertyChanged(29);
    }

    public final void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyPropertyChanged(35);
    }

    public final void setSku(String sku) {
        this.sku = sku;
    }
}
