/*
 * Body of a common configuration entry, holding display text, an image, a link, a uid and a map of
 * message templates. All strings start as "" and the template map starts as an empty HashMap. A
 * response that omits a key therefore still leaves a usable value.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class InnerCommonConf {
    private String description = "";
    private String img = "";
    private String link = "";
    /**
     * Gson fills totalMsg from the msg_template key. An explicit JSON null there, or a null passed
     * to setTotalMsg, replaces the empty map with null.
     */
    @SerializedName(value="msg_template")
    private Map<String, String> totalMsg = new HashMap<String, String>();
    private String title = "";
    private String uid = "";

    public final String getDescription() {
        return this.description;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Map<String, String> getTotalMsg() {
        return this.totalMsg;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTotalMsg(Map<String, String> map) {
        this.totalMsg = map;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
