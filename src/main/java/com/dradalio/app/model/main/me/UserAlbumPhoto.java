/*
 * Describes one album photo parsed by Gson: creation time, like flag and count, id, and normal and
 * large display URLs. It implements Serializable, so instances can go through Java serialization.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserAlbumPhoto implements Serializable {
    /**
     * Unannotated, so Gson reads it from the key ctime; it is 0 when the key is missing.
     */
    private long ctime;

    /**
     * Kept as a String, not a boolean, so callers compare text; isLike() and setLike() are its
     * accessors despite the getter-style name.
     */
    @SerializedName("is_like")
    private String isLike = "";

    @SerializedName("like_num")
    private String likeNum = "";

    @SerializedName("photo_id")
    private String photoId = "";

    @SerializedName("show_url")
    private String showUrl = "";

    @SerializedName("show_url_big")
    private String showUrlBig = "";

    public final long getCtime() {
        return this.ctime;
    }

    public final String getLikeNum() {
        return this.likeNum;
    }

    public final String getPhotoId() {
        return this.photoId;
    }

    public final String getShowUrl() {
        return this.showUrl;
    }

    public final String getShowUrlBig() {
        return this.showUrlBig;
    }

    public final String isLike() {
        return this.isLike;
    }

    public final void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public final void setLike(String isLike) {
        this.isLike = isLike;
    }

    public final void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public final void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public final void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public final void setShowUrlBig(String showUrlBig) {
        this.showUrlBig = showUrlBig;
    }
}
