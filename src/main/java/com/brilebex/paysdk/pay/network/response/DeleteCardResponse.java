package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;

/** The pay host's answer to a card delete: its status (1 deleted) and message. */
public class DeleteCardResponse extends OrderResponse {
    @SerializedName("msg")
    public String msg;

    public String getMsg() {
        return msg;
    }
}
