/*
 * Holds only the status code of an order reply; isSuc checks for 1 and isOrderError for -501, so a
 * status matches at most one.
 */
package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }

    public boolean isOrderError() {
        return status == -501;
    }

    public boolean isSuc() {
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
