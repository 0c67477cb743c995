/*
 * Reward attached to a LevelDesc, read from the car, coin, point and url keys. It is Serializable
 * like the LevelDesc that holds it.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Reward
implements Serializable {
    /**
     * car and url have no initializer and stay null when absent, while coin and point default to
     * 0.
     */
    @SerializedName(value="car")
    private String car;
    @SerializedName(value="coin")
    private int coin;
    @SerializedName(value="point")
    private int point;
    @SerializedName(value="url")
    private String url;

    public final String getCar() {
        return this.car;
    }

    public final int getCoin() {
        return this.coin;
    }

    public final int getPoint() {
        return this.point;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCar(String car) {
        this.car = car;
    }

    public final void setCoin(int coin) {
        this.coin = coin;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
