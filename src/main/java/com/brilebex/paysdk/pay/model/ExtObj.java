/*
 * Gson model with a single "kyc" integer; the no-arg constructor keeps it 0 when JSON omits it.
 */
package com.brilebex.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class ExtObj {
    @SerializedName("kyc")
    public int kyc;

    public ExtObj() {
        this.kyc = 0;
    }

    public int getKyc() {
        return kyc;
    }

    public void setKyc(int kyc) {
        this.kyc = kyc;
    }
}
