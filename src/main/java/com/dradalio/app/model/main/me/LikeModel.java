/*
 * Result of a like request read by Gson. It holds coin and gem counts, a mutual flag stored as an
 * int, a message and a status.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class LikeModel {
    @SerializedName(value="coin")
    private int coin;
    @SerializedName(value="each_other")
    private int eachOther;
    /**
     * Filled from the need_gems key, not from a key named gems.
     */
    @SerializedName(value="need_gems")
    private int gems;
    @SerializedName(value="msg")
    private String msg = "";
    /**
     * status starts at 1 rather than 0, so a response without status keeps 1. coin, eachOther and
     * gems default to 0, and msg defaults to "".
     */
    @SerializedName(value="status")
    private int status = 1;

    public final int getCoin() {
        return this.coin;
    }

    public final int getEachOther() {
        return this.eachOther;
    }

    public final int getGems() {
        return this.gems;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setCoin(int coin) {
        this.coin = coin;
    }

    public final void setEachOther(int eachOther) {
        this.eachOther = eachOther;
    }

    public final void setGems(int gems) {
        this.gems = gems;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
