/*
 * Describes one album photo: like state and count, an id, two image URLs and a ctime value. The
 * string fields start as empty strings and ctime starts at 0. The object is parcelled as ctime
 * first and then the five strings, and the Parcel constructor reads them in that exact order. Gson
 * maps the strings to snake_case keys, while ctime, lacking an annotation, uses its field name.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserAlbumPhoto implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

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
    private long ctime;

    @Override
    public int describeContents() {
        return 0;
    }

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

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is ctime, isLike, likeNum, photoId, showUrl, showUrlBig; the Parcel
        // constructor must match it.
        parcel.writeLong(this.ctime);
        parcel.writeString(this.isLike);
        parcel.writeString(this.likeNum);
        parcel.writeString(this.photoId);
        parcel.writeString(this.showUrl);
        parcel.writeString(this.showUrlBig);
    }

    public static final class CREATOR implements Parcelable.Creator<UserAlbumPhoto> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public UserAlbumPhoto createFromParcel(Parcel parcel) {
            return new UserAlbumPhoto(parcel);
        }

        public UserAlbumPhoto[] newArray(int size) {
            return new UserAlbumPhoto[size];
        }
    }

    public UserAlbumPhoto(){}

    public UserAlbumPhoto(Parcel parcel) {
        // this() applies the "" defaults first, but they are then overwritten, so a null written
        // to the parcel comes back as null rather than "".
        this();
        this.ctime = parcel.readLong();
        this.isLike = parcel.readString();
        this.likeNum = parcel.readString();
        this.photoId = parcel.readString();
        this.showUrl = parcel.readString();
        this.showUrlBig = parcel.readString();
    }
}
