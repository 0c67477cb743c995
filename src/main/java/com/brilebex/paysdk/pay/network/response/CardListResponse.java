/*
 * Holds a Gson-parsed reply with a status code, a message and the list of cards read from the JSON
 * key data, where isSuc treats only status 1 as success.
 */
package com.brilebex.paysdk.pay.network.response;

import com.google.gson.annotations.SerializedName;
import com.brilebex.paysdk.pay.model.Card;

import java.util.List;

public class CardListResponse {

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;

    @SerializedName("data")
    public List<Card> cardList;

    public List<Card> getCardList() {
        return cardList;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any status other than 1 fails, including 0, which the int keeps when the key is absent.
     */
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
