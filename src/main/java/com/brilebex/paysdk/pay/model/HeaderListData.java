package com.brilebex.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the pay lists: a plain instance is a section header showing its name, and the
 * subclasses (cards, wallets, banks, UPI apps) are the selectable items.
 */
public class HeaderListData {
    @SerializedName("name")
    public String mName;

    public HeaderListData() {
    }

    public HeaderListData(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
