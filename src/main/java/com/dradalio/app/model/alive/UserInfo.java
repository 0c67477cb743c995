/*
 * Holds one user's profile as read from JSON by Gson. @SerializedName maps keys such as
 * "avatar_big" and "verify_status" onto camelCase fields, and unannotated fields bind to keys
 * spelled like the field itself. Every accessor reads or writes a single field with no checks, so
 * any value is null when its key was absent. Being Serializable lets it travel inside
 * VideoMatchPushData, whose "userinfo" key fills it and whose getAllAlbum reads avatar and
 * avatarBig from it.
 */
package com.dradalio.app.model.alive;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserInfo implements Serializable {

    private String age;

    private String avatar;

    @SerializedName("avatar_big")
    private String avatarBig;

    /**
     * Boxed Integer rather than int, so a missing "had_video" key leaves null instead of 0, and
     * callers must check before unboxing.
     */
    @SerializedName("had_video")
    private Integer hadVideo;

    @SerializedName("nickname")
    private String nickName;

    private String sex;

    /**
     * Filled from the "show_video" key; only the annotation value decides which JSON key is read,
     * not the field name.
     */
    @SerializedName("show_video")
    private String showVideoUrl;

    private String uid;

    @SerializedName("verify_status")
    private String verifyStatus;

    public final String getAge() {
        return this.age;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getAvatarBig() {
        return this.avatarBig;
    }

    public final Integer getHadVideo() {
        return this.hadVideo;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getShowVideoUrl() {
        return this.showVideoUrl;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getVerifyStatus() {
        return this.verifyStatus;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public final void setHadVideo(Integer hadVideo) {
        this.hadVideo = hadVideo;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final void setShowVideoUrl(String showVideoUrl) {
        this.showVideoUrl = showVideoUrl;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
