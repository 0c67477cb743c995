/*
 * Holds the Gson-parsed reply to a transaction request. The reply has a request status, where 1
 * means success, and a separate payment status, plus an order id, a tid and a message. Each field
 * has a getter and a setter, and toString prints all five fields.
 */
package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;

public class SendTranParamResponse {

    /**
     * The Java name differs from the JSON key, so the annotation is what fills this from
     * m_order_id.
     */
    @SerializedName("m_order_id")
    public String mOrderId;

    /**
     * isSuc reads only status, so a reply that counts as a success can still carry any payStatus
     * value.
     */
    @SerializedName("pay_status")
    public int payStatus;

    @SerializedName("tid")
    public String tid;

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;


    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public boolean isSuc() {
        return status == 1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "SendTranParamResponse{" +
                "mOrderId='" + mOrderId + '\'' +
                ", payStatus=" + payStatus +
                ", tid='" + tid + '\'' +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                '}';
    }
}
