/*
 * Holds one row of video history: a user id, status, avatar, nickname and photo list, plus a
 * UI-only highlight flag. Extending BaseObservable lets data-bound views react when the flag
 * changes, and the class is Parcelable so rows can be passed between components.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public final class VideoHistory extends BaseObservable implements Parcelable {
    private final String fuid;
    private final String client_front_status;
    private final String avatar;
    private final String nickname;
    private final PhotoList photo_list;
    /**
     * Mutable and not written to the parcel, so a copy rebuilt from a Parcel always starts
     * unhighlighted.
     */
    private boolean isLight;

    public VideoHistory(String fuid, String client_front_status, String avatar, String nickname, PhotoList photo_list) {
        this.fuid = fuid;
        this.client_front_status = client_front_status;
        this.avatar = avatar;
        this.nickname = nickname;
        this.photo_list = photo_list;
    }

    public final String getFuid() {
        return fuid;
    }

    public final String getClient_front_status() {
        return client_front_status;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getNickname() {
        return nickname;
    }

    public final PhotoList getPhoto_list() {
        return photo_list;
    }

    public final boolean isLight() {
        return isLight;
    }

    public final void setLight(boolean light) {
        isLight = light;
        // Notifies data-binding observers with the fixed id given, so bound views re-read isLight.
        notifyPropertyChanged(21);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fuid);
        parcel.writeString(client_front_status);
        parcel.writeString(avatar);
        parcel.writeString(nickname);
        // photo_list must be non-null here because it is written directly with no null marker; the
        // Creator reads it back the same way.
        photo_list.writeToParcel(parcel, flags);
    }

    public static final Parcelable.Creator<VideoHistory> CREATOR = new Creator();
    public static final class Creator implements Parcelable.Creator<VideoHistory> {
        @Override
        public final VideoHistory createFromParcel(Parcel parcel) {
            // Arguments are read in the exact order writeToParcel writes them: four strings, then
            // the photo list.
            return new VideoHistory(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), PhotoList.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final VideoHistory[] newArray(int size) {
            return new VideoHistory[size];
        }
    }
}
