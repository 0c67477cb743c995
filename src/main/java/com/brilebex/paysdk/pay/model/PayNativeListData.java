/*
 * Model for one entry in a native payment-method list, filled either by Gson from JSON keys or by
 * the nested Builder. Entries sort by ascending priority through compareTo, and enable uses 1 as
 * its only true value. iconDrawable is transient, so it never comes from JSON and must be set in
 * code. copy builds a new entry through the Builder, carrying every field across.
 */
package com.brilebex.paysdk.pay.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayNativeListData implements Comparable<PayNativeListData> {

    @SerializedName("name")
    public String data;
    /**
     * transient keeps the drawable out of Gson and Java serialization; only iconUri is read from
     * JSON.
     */
    public transient Drawable iconDrawable;

    @SerializedName("icon")
    public String iconUri;
    @SerializedName("code")
    public String code;
    @SerializedName("priority")
    public int priority;
    @SerializedName("enable")
    public int enable;
    @SerializedName("sdk_pay_type")
    @PayOrder.PayType
    public String sdkPayType;
    @SerializedName("p_mid_group")
    public String pMidGroup;

    /**
     * This field has no JSON key, and Gson uses the no-arg constructor, so parsed entries keep 2,
     * the same default the Builder uses.
     */
    @CornersType
    public int cornersBackground = 2;

    /**
     * Also the first Builder argument, read from the "type" JSON key.
     */
    @SerializedName("type")
    public int viewType;


    /**
     * Produces a new object, but strings and the drawable are shared by reference, not duplicated.
     */
    public static PayNativeListData copy(PayNativeListData data) {
        return new Builder(data.viewType, data.data)
                .icon(data.iconUri)
                .icon(data.iconDrawable)
                .priority(data.priority)
                .code(data.code)
                .cornersType(data.cornersBackground)
                .enable(data.enable)
                .sdkPayType(data.sdkPayType)
                .pMidGroup(data.pMidGroup)
                .build();
    }

    public PayNativeListData() {
    }

    public boolean isEnable() {
        return enable == 1;
    }

    @Override
    public int compareTo(PayNativeListData nativeListData) {
        // A lower priority sorts first: priorities 1 and 5 give 1 - 5 = -4, so the entry with 1
        // comes ahead.
        return this.priority - nativeListData.priority;
    }

    /**
     * Private constructor reached only through Builder.build, which sets every other field
     * afterwards.
     */
    private PayNativeListData(int viewType, String label) {
        this.viewType = viewType;
        data = label;
    }

    public static class Builder {
        public final int viewType;
        public final String data;
        public String icon;
        public String code;
        public transient Drawable iconDrawable;
        public int priority;
        public int enable;
        public String sdkPayType;
        public String pMidGroup;
        @CornersType
        public int cornersBackground = 2;

        public Builder(int viewType, String data) {
            this.viewType = viewType;
            this.data = data;
        }

        /**
         * Each call creates a new entry, so one Builder can produce several independent entries.
         */
        public PayNativeListData build() {
            PayNativeListData nativeListData = new PayNativeListData(viewType, data);
            nativeListData.iconUri = icon;
            nativeListData.cornersBackground = cornersBackground;
            nativeListData.code = code;
            nativeListData.iconDrawable = iconDrawable;
            nativeListData.priority = priority;
            nativeListData.enable = enable;
            nativeListData.sdkPayType = sdkPayType;
            nativeListData.pMidGroup = pMidGroup;
            return nativeListData;
        }


        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder cornersType(@CornersType int cornersType) {
            this.cornersBackground = cornersType;
            return this;
        }

        public Builder enable(int enable) {
            this.enable = enable;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder pMidGroup(String pMidGroup) {
            this.pMidGroup = pMidGroup;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder sdkPayType(String payType) {
            this.sdkPayType = payType;
            return this;
        }

        /**
         * Overload of icon: the String form sets the URI and this one sets the drawable, and copy
         * calls both.
         */
        public Builder icon(Drawable icon) {
            this.iconDrawable = icon;
            return this;
        }
    }


    /**
     * SOURCE retention means the marker is dropped at compile time and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CornersType {
    }
}
