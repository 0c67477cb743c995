/*
 * User level state read by Gson. It holds an upgrade flag, current experience, the current, next
 * and reward LevelDesc objects, a top-level flag and an upgrade status code.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Level
implements Serializable {
    @SerializedName(value="can_up")
    private boolean canUp;
    @SerializedName(value="exp")
    private int exp;
    /**
     * levelDesc, nextLevelDesc and rewardLevel come from the level, next_level and reward_level
     * keys. Each stays null when its key is absent, so callers must check them before use.
     */
    @SerializedName(value="level")
    private LevelDesc levelDesc;
    @SerializedName(value="next_level")
    private LevelDesc nextLevelDesc;
    @SerializedName(value="reward_level")
    private LevelDesc rewardLevel;
    /**
     * isTopLevel maps from top_level; the boolean and int fields default to false and 0 when their
     * keys are missing.
     */
    @SerializedName(value="top_level")
    private boolean isTopLevel;
    /**
     * Kept as the raw int from uplevel_status; this class gives its values no meaning.
     */
    @SerializedName(value="uplevel_status")
    private int uplevelStatus;

    public final boolean getCanUp() {
        return this.canUp;
    }

    public final int getExp() {
        return this.exp;
    }

    public final LevelDesc getLevelDesc() {
        return this.levelDesc;
    }

    public final LevelDesc getNextLevelDesc() {
        return this.nextLevelDesc;
    }

    public final LevelDesc getRewardLevel() {
        return this.rewardLevel;
    }

    public final int getUplevelStatus() {
        return this.uplevelStatus;
    }

    public final boolean isTopLevel() {
        return this.isTopLevel;
    }

    public final void setCanUp(boolean canUp) {
        this.canUp = canUp;
    }

    public final void setExp(int exp) {
        this.exp = exp;
    }

    public final void setLevelDesc(LevelDesc levelDesc) {
        this.levelDesc = levelDesc;
    }

    public final void setNextLevelDesc(LevelDesc levelDesc) {
        this.nextLevelDesc = levelDesc;
    }

    public final void setRewardLevel(LevelDesc levelDesc) {
        this.rewardLevel = levelDesc;
    }

    public final void setTopLevel(boolean isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    public final void setUplevelStatus(int uplevelStatus) {
        this.uplevelStatus = uplevelStatus;
    }
}
