package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer to a log report request, read by Gson. Only status 1 counts as success.
 */
public class LogReportResponse {

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuc() {
        return status == 1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
