/*
 * Carries the fields of a call message, filled by Gson from the JSON key in each @SerializedName
 * and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel share one fixed order: ten strings, a presence int plus a long for
 * callTime, then two strings. Changing either side alone shifts every later read. The no-argument
 * constructor routes through the mask constructor, so a fresh instance has callTime 0 and every
 * other field null. Gson uses a no-argument constructor when one exists, so keys missing from the
 * JSON keep those same values.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallContent implements Parcelable {

    @SerializedName("agoraToken")

    private String agoraToken;

    @SerializedName("avatar")

    private String avatar;

    /**
     * Boxed Long so that null can be told apart from 0; for this reason the parcel code writes a 0
     * or 1 flag before the value.
     */
    @SerializedName("call_time")

    private Long callTime;

    @SerializedName("channel")

    private String channel;

    /**
     * Gson reads either "clientSessionId" or "client_session_id" but always writes
     * "clientSessionId" when serializing.
     */
    @SerializedName(alternate = {"client_session_id"}, value = "clientSessionId")

    private String clientSessionId;

    @SerializedName("fake_video_id")

    private String fakeVideoId;

    @SerializedName("fake_video_url")

    private String fakeVideoUrl;

    @SerializedName("mid")

    private String mid;

    /**
     * Accepts "offlineTimeInterval" or "offline_time_interval" on input; output always uses
     * "offlineTimeInterval".
     */
    @SerializedName(alternate = {"offline_time_interval"}, value = "offlineTimeInterval")

    private String offlineTimeInterval;

    @SerializedName("scene")

    private String scene;

    @SerializedName("sid")

    private String sid;

    @SerializedName("status")

    private String status;

    @SerializedName("type")

    private String type;

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<CallContent> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<CallContent> {
        @Override
        public final CallContent createFromParcel(Parcel parcel) {
            CallContent callContent;
            // Arguments follow the primary constructor's order and match the writes in
            // writeToParcel one for one. The int read before readLong is the presence flag, so 0
            // restores a null callTime and skips the long.
            callContent = new CallContent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readString(), parcel.readString());
            return callContent;
        }

        @Override
        public final CallContent[] newArray(int size) {
            return new CallContent[size];
        }
    }

    public CallContent() {
        // 8191 has all thirteen low bits set, so every argument is replaced by its default: null
        // for each string and 0 for callTime.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191, null);
    }

    public final String getAgoraToken() {
        return this.agoraToken;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final Long getCallTime() {
        return this.callTime;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getClientSessionId() {
        return this.clientSessionId;
    }

    public final String getFakeVideoId() {
        return this.fakeVideoId;
    }

    public final String getFakeVideoUrl() {
        return this.fakeVideoUrl;
    }

    public final String getMid() {
        return this.mid;
    }

    public final String getOfflineTimeInterval() {
        return this.offlineTimeInterval;
    }

    public final String getScene() {
        return this.scene;
    }

    public final String getSid() {
        return this.sid;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    public final void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setCallTime(Long callTime) {
        this.callTime = callTime;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public final void setFakeVideoId(String fakeVideoId) {
        this.fakeVideoId = fakeVideoId;
    }

    public final void setFakeVideoUrl(String fakeVideoUrl) {
        this.fakeVideoUrl = fakeVideoUrl;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final void setOfflineTimeInterval(String offlineTimeInterval) {
        this.offlineTimeInterval = offlineTimeInterval;
    }

    public final void setScene(String scene) {
        this.scene = scene;
    }

    public final void setSid(String sid) {
        this.sid = sid;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CallContent(String type, String sid, String status, String scene, String avatar, String mid, String offlineTimeInterval, String channel, String agoraToken, String clientSessionId, Long callTime, String fakeVideoId, String fakeVideoUrl) {
        this.type = type;
        this.sid = sid;
        this.status = status;
        this.scene = scene;
        this.avatar = avatar;
        this.mid = mid;
        this.offlineTimeInterval = offlineTimeInterval;
        this.channel = channel;
        this.agoraToken = agoraToken;
        this.clientSessionId = clientSessionId;
        this.callTime = callTime;
        this.fakeVideoId = fakeVideoId;
        this.fakeVideoUrl = fakeVideoUrl;
    }

    public CallContent(String type, String sid, String status, String scene, String avatar, String mid, String offlineTimeInterval, String channel, String agoraToken, String clientSessionId, Long callTime, String fakeVideoId, String fakeVideoUrl, int mask, DefaultConstructorMarker marker) {
        // Each bit from 1 up to 4096 stands for one parameter in declaration order and picks that
        // parameter's default instead of the passed value. Example: a mask of 1024 alone keeps
        // every passed value except callTime, which becomes 0.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : sid, (mask & 4) != 0 ? null : status, (mask & 8) != 0 ? null : scene, (mask & 16) != 0 ? null : avatar, (mask & 32) != 0 ? null : mid, (mask & 64) != 0 ? null : offlineTimeInterval, (mask & 128) != 0 ? null : channel, (mask & 256) != 0 ? null : agoraToken, (mask & 512) != 0 ? null : clientSessionId, (mask & 1024) != 0 ? Long.valueOf(0L) : callTime, (mask & 2048) != 0 ? null : fakeVideoId, (mask & 4096) == 0 ? fakeVideoUrl : null);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.sid);
        parcel.writeString(this.status);
        parcel.writeString(this.scene);
        parcel.writeString(this.avatar);
        parcel.writeString(this.mid);
        parcel.writeString(this.offlineTimeInterval);
        parcel.writeString(this.channel);
        parcel.writeString(this.agoraToken);
        parcel.writeString(this.clientSessionId);
        // Writes 0 alone for null, or 1 followed by the long, matching the check in
        // createFromParcel.
        Long callTime = this.callTime;
        if (callTime == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(callTime);
        }
        parcel.writeString(this.fakeVideoId);
        parcel.writeString(this.fakeVideoUrl);
    }
}
