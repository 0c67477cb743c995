/*
 * Gson-mapped wallet entry built like NetBanking: code and icon are fixed once set, and enable is
 * an int flag where only 1 means enabled.
 */
package com.brilebex.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class Wallets extends HeaderListData implements Cloneable {
    @SerializedName("code")
    public final String mCode;
    @SerializedName("enable")
    public int mEnable;
    @SerializedName("icon")
    public final String mIconUri;

    public Wallets(String name, String code, String icon) {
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
    public Wallets(Wallets wallets) {
        super(wallets.getName());
        this.mCode = wallets.getCode();
        this.mIconUri = wallets.getIcon();
        this.mEnable = wallets.mEnable;
    }
}
