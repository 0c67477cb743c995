/*
 * Holds data read through Gson for one upload entry: an item id, URLs under put_url and show_url,
 * an int done value and a local path.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class UploadInfo {

    /**
     * No annotation, so Gson maps it from the key done; it stays 0 when that key is absent.
     */
    private int done;

    @SerializedName("item_id")
    private String itemId = "";

    /**
     * Unannotated and without a default, so it is null until setLocalPath or a JSON localPath key
     * fills it.
     */
    private String localPath;

    @SerializedName("put_url")
    private String putUrl = "";

    @SerializedName("show_url")
    private String showUrl = "";

    public final int getDone() {
        return this.done;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getPutUrl() {
        return this.putUrl;
    }

    public final String getShowUrl() {
        return this.showUrl;
    }

    public final void setDone(int done) {
        this.done = done;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final void setPutUrl(String putUrl) {
        this.putUrl = putUrl;
    }

    public final void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }
}
