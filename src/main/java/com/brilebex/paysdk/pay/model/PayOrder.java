/*
 * Holds one payment order. Gson maps it to snake_case JSON keys, and Parcelable lets it pass
 * between Android components. Next to the plain fields, three maps hold extras: free-form values
 * by key, plus pay type and p_mid_group overrides keyed by PaymentOptionInfo. getPayType and
 * getPMidGroup look up an option's value in steps: the exact feature, then the "all" feature, then
 * the field for the whole order. writeToParcel and the Parcel constructor must handle fields in
 * the same order.
 */
package com.brilebex.paysdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * 支付实体类
 */
public class PayOrder implements Parcelable {

    @SerializedName("mid")
    public String mid;
    @SerializedName("m_order_id")
    public String mOrderId;
    @SerializedName("uid")
    public String uid;

    @SerializedName("pay_amount")
    public String payAmount;

    @SerializedName("unit")
    public String unit;

    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("callback_url")
    public String callbackUrl;

    @SerializedName("return_url")
    public String returnUrl;


    /**
     * 视情况设置支付type
     */
    @SerializedName("pay_type")
    public String payType;

    /**
     * The no-arg constructor sets "in", so JSON without a country keeps it; reading from a Parcel
     * replaces it with whatever was written, null included.
     */
    @SerializedName("country")
    public String country = PAY_COUNTRY.IN;

    @SerializedName("product_id")
    public String productId;
    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("order_name")
    public String orderName;

    /**
     * Deprecated, but still written to the Parcel, read back and printed, so it keeps its place in
     * that order.
     */
    @Deprecated
    @SerializedName("client_type")
    public String clientType;

    @SerializedName("checksum")
    public String checksum;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("email")
    public String email;

    @SerializedName("p_mid_group")
    public String pMidGroup;

    @PayType
    @SerializedName("pay_channel")
    public String payChannel;

    /**
     * Has no SerializedName, so Gson uses the field name itself as the JSON key.
     */
    public boolean isRealPhone;
    /**
     * These maps start empty but are public and can be replaced, including with null or a null
     * read back from a Parcel. The get and put helpers check for null: gets return null and puts
     * are skipped.
     */
    public HashMap<String, Object> mExtMap = new HashMap<>();
    public HashMap<PaymentOptionInfo, String> mExtPayType = new HashMap<>();
    public HashMap<PaymentOptionInfo, String> mExtPMidGroup = new HashMap<>();

    public PayOrder() {
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getClientType() {
        return clientType;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns null both when the key is absent and when the map itself is null.
     */
    public Object getExtInfo(String key) {
        if (mExtMap != null)
            return mExtMap.get(key);
        return null;
    }

    public String getExtPMidGroup(PaymentOptionInfo info) {
        if (mExtPMidGroup != null)
            return mExtPMidGroup.get(info);
        return null;
    }

    public String getExtPayType(PaymentOptionInfo info) {
        if (mExtPayType != null)
            return mExtPayType.get(info);
        return null;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderName() {
        return orderName;
    }

    /**
     * Resolution example: with feature "upi" it tries (option, "upi"), then (option, "all"), then
     * pMidGroup. With a null or empty feature it tries (option, "all") once and then pMidGroup.
     * Empty strings count as missing. Each lookup builds a new PaymentOptionInfo, so it finds a
     * stored key only through that class's equals and hashCode.
     */
    public String getPMidGroup(PaymentOption option,
                               String feature) {
        if (TextUtils.isEmpty(feature)) {
            feature = "all";
        }
        String selectPMidGroup = getExtPMidGroup(new PaymentOptionInfo(option, feature));
        if (TextUtils.isEmpty(selectPMidGroup)) {
            if (!"all".equals(feature)) {
                selectPMidGroup = getExtPMidGroup(new PaymentOptionInfo(option, "all"));
            }
        }
        if (TextUtils.isEmpty(selectPMidGroup)) {
            selectPMidGroup = getSelectPMidGroup();
        }
        return selectPMidGroup;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    /**
     * Same three steps as getPMidGroup, using mExtPayType and then payType. An empty override for
     * (option, "upi") falls through to (option, "all") instead of being returned.
     */
    public String getPayType(PaymentOption option,
                             String feature) {
        if (TextUtils.isEmpty(feature)) {
            feature = "all";
        }
        String selectPayType = getExtPayType(new PaymentOptionInfo(option, feature));
        if (TextUtils.isEmpty(selectPayType)) {
            if (!"all".equals(feature)) {
                selectPayType = getExtPayType(new PaymentOptionInfo(option, "all"));
            }
        }
        if (TextUtils.isEmpty(selectPayType)) {
            selectPayType = getSelectPayType();
        }
        return selectPayType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProductId() {
        return productId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * The order-wide value that getPMidGroup falls back to last.
     */
    public String getSelectPMidGroup() {
        return pMidGroup;
    }

    public String getSelectPayType() {
        return payType;
    }

    public String getUid() {
        return uid;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserName() {
        return userName;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public boolean isRealPhone() {
        return isRealPhone;
    }

    /**
     * One-line "name :value" dump of all twenty scalar fields in turn; null fields print as
     * "null", and the three maps are left out.
     */
    public String printString() {
        StringBuilder builder = new StringBuilder();
        builder.append("mid :").append(mid).append(", ").append("mOrderId :").append(mOrderId).append(", ")
                .append("uid :").append(uid).append(", ").append("payAmount :").append(payAmount).append(", ")
                .append("unit :").append(unit).append(", ").append("phoneNumber :").append(phoneNumber).append(", ")
                .append("callbackUrl :").append(callbackUrl).append(", ").append("returnUrl :").append(returnUrl).append(", ")
                .append("payType :").append(payType).append(", ").append("country :").append(country).append(", ")
                .append("productId :").append(productId).append(", ").append("channelId :").append(channelId).append(", ")
                .append("orderName :").append(orderName).append(", ").append("clientType :").append(clientType).append(", ")
                .append("checksum :").append(checksum).append(", ").append("isRealPhone :").append(isRealPhone).append(", ")
                .append("userName :").append(userName).append(", ").append("email :").append(email).append(", ")
                .append("pMidGroup :").append(pMidGroup).append(", ").append("payChannel :").append(payChannel);
        return builder.toString();
    }

    /**
     * Skipped without notice when the map is null; a repeated key replaces the earlier value.
     */
    public void putExtInfo(String key,
                           Object val) {
        if (mExtMap != null)
            mExtMap.put(key, val);
    }

    /**
     * Stored per PaymentOptionInfo; use feature "all" for an option-wide override that
     * getPMidGroup falls back to.
     */
    public void putExtPMidGroup(PaymentOptionInfo info,
                                String pMidGroup) {
        if (mExtPMidGroup != null)
            mExtPMidGroup.put(info, pMidGroup);
    }

    /**
     * Same keying as putExtPMidGroup; getPayType reads these entries before payType.
     */
    public void putExtPayType(PaymentOptionInfo info,
                              String payType) {
        if (mExtPayType != null)
            mExtPayType.put(info, payType);
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Deprecated
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * Sets the last-resort value for getPMidGroup, used when no map entry applies.
     */
    public void setPMidGroup(String pMidGroup) {
        this.pMidGroup = pMidGroup;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Sets the last-resort value for getPayType.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRealPhone(boolean realPhone) {
        isRealPhone = realPhone;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Read back position by position with no field names. Adding or reordering a field here
        // without the same change in PayOrder(Parcel) shifts values, for example mOrderId would be
        // read into mid.
        parcel.writeString(mid);
        parcel.writeString(mOrderId);
        parcel.writeString(uid);
        parcel.writeString(payAmount);
        parcel.writeString(unit);
        parcel.writeString(phoneNumber);
        parcel.writeString(callbackUrl);
        parcel.writeString(returnUrl);
        parcel.writeString(payType);
        parcel.writeString(clientType);
        parcel.writeString(channelId);
        parcel.writeString(orderName);
        parcel.writeString(checksum);
        // The boolean goes in as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(isRealPhone ? 1 : 0);
        parcel.writeString(country);
        parcel.writeString(productId);
        parcel.writeString(userName);
        parcel.writeString(email);
        parcel.writeString(pMidGroup);
        parcel.writeString(payChannel);
        // The maps go through Java serialization, so every key and value inside must be
        // serializable for writing to succeed.
        parcel.writeSerializable(mExtMap);
        parcel.writeSerializable(mExtPayType);
        parcel.writeSerializable(mExtPMidGroup);
    }

    @SuppressWarnings("unchecked")
    public PayOrder(Parcel in) {
        mid = in.readString();
        mOrderId = in.readString();
        uid = in.readString();
        payAmount = in.readString();
        unit = in.readString();
        phoneNumber = in.readString();
        callbackUrl = in.readString();
        returnUrl = in.readString();
        payType = in.readString();
        clientType = in.readString();
        channelId = in.readString();
        orderName = in.readString();
        checksum = in.readString();
        // Must stay at the same position as writeInt in writeToParcel.
        isRealPhone = in.readInt() == 1;
        country = in.readString();
        productId = in.readString();
        userName = in.readString();
        email = in.readString();
        pMidGroup = in.readString();
        payChannel = in.readString();
        // Unchecked casts trust that the Parcel was written by writeToParcel in this same order.
        mExtMap = (HashMap<String, Object>) in.readSerializable();
        mExtPayType = (HashMap<PaymentOptionInfo, String>) in.readSerializable();
        mExtPMidGroup = (HashMap<PaymentOptionInfo, String>) in.readSerializable();
    }

    /**
     * Parcelable requires a static CREATOR for Android to rebuild orders and arrays of orders.
     */
    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public static final class PAY_TYPE {
    }

    public static final class PAY_UNIT {
    }

    /**
     * "in" is the default value of the country field.
     */
    public static final class PAY_COUNTRY {
        public static final String IN = "in";
    }

    /**
     * SOURCE-retention marker placed on payChannel here and on PayNativeListData.sdkPayType;
     * nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {
    }
}
