/*
 * One rule entry in LevelInfo's rule list, with description, image and topic strings read from the
 * desc, img and topic keys.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class RuleInfo
implements Serializable {
    /**
     * All three strings start as "", so a missing key leaves an empty string. Being Serializable
     * lets instances be serialized along with LevelInfo's list.
     */
    @SerializedName(value="desc")
    private String desc = "";
    @SerializedName(value="img")
    private String img = "";
    @SerializedName(value="topic")
    private String topic = "";

    public final String getDesc() {
        return this.desc;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setTopic(String topic) {
        this.topic = topic;
    }
}
