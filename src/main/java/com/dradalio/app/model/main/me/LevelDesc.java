/*
 * Description of one level, holding text, an experience figure, a level number and an optional
 * Reward; it is Serializable like the Level that holds it.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LevelDesc
implements Serializable {
    @SerializedName(value="desc")
    private String desc = "";
    /**
     * exp starts at 1, not 0, so a response without exp leaves 1. level starts at 0 and reward
     * starts null.
     */
    @SerializedName(value="exp")
    private int exp = 1;
    @SerializedName(value="level")
    private int level;
    @SerializedName(value="reward")
    private Reward reward;

    public final String getDesc() {
        return this.desc;
    }

    public final int getExp() {
        return this.exp;
    }

    public final int getLevel() {
        return this.level;
    }

    public final Reward getReward() {
        return this.reward;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setExp(int exp) {
        this.exp = exp;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setReward(Reward reward) {
        this.reward = reward;
    }
}
