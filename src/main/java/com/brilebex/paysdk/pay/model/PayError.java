/*
 * Mutable pair of an error code and message; the constructor takes the code first, then the
 * message.
 */
package com.brilebex.paysdk.pay.model;

public class PayError {
    public String mMsg;
    public int mCode;

    public PayError(int code, String msg) {
        this.mMsg = msg;
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }
}
