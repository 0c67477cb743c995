/*
 * Holds a user's profile fields, all as strings: uid, age, avatar, big avatar, sex, verification
 * status and nickname. Gson maps avatarBig, verifyStatus and nickName to explicit keys, while the
 * other four use their field names. Every field defaults to null. The object is parcelled in a
 * fixed field order that the Parcel constructor reads back identically.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserDetails implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    private String uid;

    private String age;

    private String avatar;

    /**
     * JSON key "avatar_big"; avatar without a suffix is a separate field.
     */
    @SerializedName("avatar_big")
    private String avatarBig;

    private String sex;

    @SerializedName("verify_status")
    private String verifyStatus;

    /**
     * Note the JSON key is "nickname" in lower case, while the field is nickName.
     */
    @SerializedName("nickname")
    private String nickName;

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getAvatarBig() {
        return this.avatarBig;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getSex() {
        return this.sex;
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

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order is uid, age, avatar, avatarBig, sex, verifyStatus, nickName; any reordering here
        // must be mirrored in the Parcel constructor.
        parcel.writeString(this.uid);
        parcel.writeString(this.age);
        parcel.writeString(this.avatar);
        parcel.writeString(this.avatarBig);
        parcel.writeString(this.sex);
        parcel.writeString(this.verifyStatus);
        parcel.writeString(this.nickName);
    }

    public static final class CREATOR implements Parcelable.Creator<UserDetails> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public UserDetails createFromParcel(Parcel parcel) {
            return new UserDetails(parcel);
        }

        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    }

    public UserDetails(){}

    public UserDetails(Parcel parcel) {
        this();
        // Reads follow the write order exactly; a mismatch would silently put one field's value in
        // another.
        this.uid = parcel.readString();
        this.age = parcel.readString();
        this.avatar = parcel.readString();
        this.avatarBig = parcel.readString();
        this.sex = parcel.readString();
        this.verifyStatus = parcel.readString();
        this.nickName = parcel.readString();
    }
}
