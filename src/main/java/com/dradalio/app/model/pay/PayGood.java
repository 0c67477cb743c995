/*
 * Describes one purchasable item read by Gson: coin amounts, id, image, pay type, price, SKU, tag
 * and update time. It also keeps local fields for highlight, selection, a micros price and a SKU
 * price string. Only setSelect notifies data binding; the other setters change fields without
 * refreshing bound views.
 */
package com.dradalio.app.model.pay;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

public final class PayGood extends BaseObservable {
    @SerializedName("coin")
    private String coin = "";
    @SerializedName("ext_coin")
    private String extCoin = "";
    /**
     * These two flags have no SerializedName, so Gson would use the field names as keys; they
     * default to false.
     */
    private boolean isHighLight;
    private boolean isSelect;
    @SerializedName("id")
    private String id = "";
    @SerializedName("img")
    private String img = "";
    @SerializedName("pay_type")
    private String payType = "";
    @SerializedName("price")
    private String price = "";
    /**
     * Boxed Long, so it is null until setPriceAMountMicros runs, unlike the String fields that
     * default to an empty string.
     */
    private Long priceAMountMicros;
    @SerializedName("sku")
    private String sku = "";
    /**
     * Also unannotated and without a default, so it is null until set.
     */
    private String skuPrice;
    @SerializedName("tag")
    private String tag = "";
    /**
     * The JSON key is utime while the accessors are getUTime and setUTime.
     */
    @SerializedName("utime")
    private String uTime = "";

    public final String getCoin() {
        return this.coin;
    }

    public final String getExtCoin() {
        return this.extCoin;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getPayType() {
        return this.payType;
    }

    public final String getPrice() {
        return this.price;
    }

    public final Long getPriceAMountMicros() {
        return this.priceAMountMicros;
    }

    public final String getSku() {
        return this.sku;
    }

    public final String getSkuPrice() {
        return this.skuPrice;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getUTime() {
        return this.uTime;
    }

    public final boolean isHighLight() {
        return this.isHighLight;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setCoin(String coin) {
        this.coin = coin;
    }

    public final void setExtCoin(String extCoin) {
        this.extCoin = extCoin;
    }

    public final void setHighLight(boolean isHighLight) {
        this.isHighLight = isHighLight;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setPayType(String payType) {
        this.payType = payType;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setPriceAMountMicros(Long priceAMountMicros) {
        this.priceAMountMicros = priceAMountMicros;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        // Tells data-binding observers to re-read the property with generated id 35, so selection
        // changes show in bound views.
        notifyPropertyChanged(35);
    }

    public final void setSku(String sku) {
        this.sku = sku;
    }

    public final void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setUTime(String uTime) {
        this.uTime = uTime;
    }
}
