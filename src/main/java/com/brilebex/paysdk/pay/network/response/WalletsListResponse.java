/*
 * Holds a Gson-parsed reply with the list of wallets read from the JSON key all and a status code,
 * where isSuc treats only 1 as success.
 */
package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;
import com.brilebex.paysdk.pay.model.Wallets;

import java.util.List;

public class WalletsListResponse {

    @SerializedName("all")
    public List<Wallets> allList;

    @SerializedName("status")
    public int status;

    public List<Wallets> getAllList() {
        return allList;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuc() {
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
