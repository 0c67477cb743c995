/*
 * Gson-mapped net-banking entry. The name sits in HeaderListData, code and icon are fixed once
 * set, and enable is an int flag where only 1 counts as enabled.
 */
package com.brilebex.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class NetBanking extends HeaderListData {
    @SerializedName("code")
    public final String mCode;
    @SerializedName("enable")
    public int mEnable;
    @SerializedName("icon")
    public final String mIconUri;

    public NetBanking(String name, String code, String icon) {
        super(name);
        mCode = code;
        mIconUri = icon;
    }

    public String getCode() {
        return mCode;
    }

    public String getIcon() {
        return mIconUri;
    }

    public boolean isEnable() {
        return mEnable == 1;
    }

    /**
     * Copy constructor that also carries the enable flag, which the three-argument constructor
     * leaves at 0.
     */
    public NetBanking(NetBanking banking) {
        super(banking.getName());
        this.mCode = banking.getCode();
        this.mIconUri = banking.getIcon();
        this.mEnable = banking.mEnable;
    }
}
