/*
 * Holds the data a video-match push delivers: action, ids, match type, timeouts, the other user's
 * details and photo list. Gson fills the fields from JSON through the SerializedName keys.
 * getAllAlbum merges avatar and photos into one gallery list, and the class is Parcelable with a
 * fixed field order shared by writeToParcel and the Parcel constructor.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class VideoMatchPushData implements Parcelable {
    /**
     * Each SerializedName gives the exact JSON key Gson maps to the field below, so renaming a
     * Java field does not change the wire format.
     */
    @SerializedName("action")
    private String action;
    @SerializedName("mid")
    private String mid;
    @SerializedName("user_uid")
    private String userUid;
    @SerializedName("anchor_uid")
    private String anchorUid;
    @SerializedName("mtype")
    private String mType;
    /**
     * Both timeouts stay as raw strings; any numeric use has to parse them.
     */
    @SerializedName("result_timeout")
    private String resultTimeout;
    @SerializedName("invite_timeout")
    private String inviteTimeout;
    @SerializedName("userinfo")
    private UserDetails userInfo;
    @SerializedName("userphotolist")
    private UserPhotoList userphotolist;

    public VideoMatchPushData() {
    }

    public final String getAction() {
        return action;
    }

    public final String getAnchorUid() {
        return anchorUid;
    }

    public final String getInviteTimeout() {
        return inviteTimeout;
    }

    public final String getMType() {
        return mType;
    }

    public final String getMid() {
        return mid;
    }

    public final String getResultTimeout() {
        return resultTimeout;
    }

    public final UserDetails getUserInfo() {
        return userInfo;
    }

    public final String getUserUid() {
        return userUid;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public final void setInviteTimeout(String inviteTimeout) {
        this.inviteTimeout = inviteTimeout;
    }

    public final void setMType(String mType) {
        this.mType = mType;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final void setResultTimeout(String resultTimeout) {
        this.resultTimeout = resultTimeout;
    }

    public final void setUserInfo(UserDetails userInfo) {
        this.userInfo = userInfo;
    }

    public final void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public final UserPhotoList getUserphotolist() {
        return userphotolist;
    }

    public final void setUserphotolist(UserPhotoList userphotolist) {
        this.userphotolist = userphotolist;
    }

    /**
     * Builds a new list on each call: the avatar first when it is non-empty, then every photo from
     * userphotolist. For example, avatar "a.jpg" with avatarBig null and two listed photos gives
     * three items, the first with showUrlBig "". An empty avatar and a null photo list give an
     * empty list.
     */
    public final List<UserAlbumPhoto> getAllAlbum() {
        List<UserAlbumPhoto> result = new ArrayList<>();
        String avatar = userInfo != null ? userInfo.getAvatar() : null;
        // An empty avatar string is treated like a missing one, so no blank first tile is added.
        if (avatar != null && !avatar.isEmpty()) {
            UserAlbumPhoto photo = new UserAlbumPhoto();
            String showUrl = userInfo != null ? userInfo.getAvatar() : null;
            // Null URLs become "" so consumers of the photo never see null.
            photo.setShowUrl(showUrl != null ? showUrl : "");
            String showUrlBig = userInfo != null ? userInfo.getAvatarBig() : null;
            photo.setShowUrlBig(showUrlBig != null ? showUrlBig : "");
            result.add(photo);
        }
        List<UserAlbumPhoto> photoList = userphotolist != null ? userphotolist.getList() : null;
        if (photoList != null) {
            // Adds the existing photo objects themselves to the new list, not copies, so changing
            // one here also changes it inside userphotolist.
            result.addAll(photoList);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(action);
        parcel.writeString(mid);
        parcel.writeString(userUid);
        parcel.writeString(anchorUid);
        parcel.writeString(mType);
        parcel.writeString(resultTimeout);
        parcel.writeString(inviteTimeout);
        // writeParcelable accepts null and writes a marker, so both nested objects may be absent.
        parcel.writeParcelable(userInfo, flags);
        parcel.writeParcelable(userphotolist, flags);
    }

    public VideoMatchPushData(Parcel parcel) {
        action = parcel.readString();
        mid = parcel.readString();
        userUid = parcel.readString();
        anchorUid = parcel.readString();
        mType = parcel.readString();
        resultTimeout = parcel.readString();
        inviteTimeout = parcel.readString();
        // Each nested read passes its own class's loader, and the read order must match
        // writeToParcel exactly: seven strings, then user details, then the photo list.
        userInfo = parcel.readParcelable(UserDetails.class.getClassLoader());
        userphotolist = parcel.readParcelable(UserPhotoList.class.getClassLoader());
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements Parcelable.Creator<VideoMatchPushData> {
        private CREATOR() {
        }

        @Override
        public VideoMatchPushData createFromParcel(Parcel parcel) {
            return new VideoMatchPushData(parcel);
        }

        @Override
        public VideoMatchPushData[] newArray(int size) {
            return new VideoMatchPushData[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
