/*
 * Holds a Gson-parsed reply with two net-banking lists, one read from the JSON key popular and one
 * from all, plus a status code where 1 means success.
 */
package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;
import com.brilebex.paysdk.pay.model.NetBanking;

import java.util.List;

public class NetBankingListResponse {

    /**
     * Either list stays null when its key is missing from the JSON, so callers check before
     * iterating.
     */
    @SerializedName("popular")
    public List<NetBanking> popularList;

    @SerializedName("all")
    public List<NetBanking> allList;

    @SerializedName("status")
    public int status;

    public List<NetBanking> getAllList() {
        return allList;
    }

    public List<NetBanking> getPopularList() {
        return popularList;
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
