/*
 * Pairs a cover string with a list of UserAlbumPhoto entries. It is parcelled as the cover
 * followed by the typed list, and the Parcel constructor reads them back into the list created by
 * the field initializer.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserPhotoList implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    private String cover;

    /**
     * Starts as an empty ArrayList, which lets readTypedList fill it during unparcelling; setList
     * can later replace it.
     */
    private List<UserAlbumPhoto> list = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getCover() {
        return this.cover;
    }

    public final List<UserAlbumPhoto> getList() {
        return this.list;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setList(List<UserAlbumPhoto> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.cover);
        // writeTypedList writes each photo through UserAlbumPhoto.writeToParcel, after the count.
        parcel.writeTypedList(this.list);
    }

    public static final class CREATOR implements Parcelable.Creator<UserPhotoList> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public UserPhotoList createFromParcel(Parcel parcel) {
            return new UserPhotoList(parcel);
        }

        public UserPhotoList[] newArray(int size) {
            return new UserPhotoList[size];
        }
    }

    public UserPhotoList(){}

    public UserPhotoList(Parcel parcel) {
        this();
        this.cover = parcel.readString();
        // UserAlbumPhoto.CREATOR rebuilds each element, using the same field order that photo's
        // writeToParcel used.
        parcel.readTypedList(this.list, UserAlbumPhoto.CREATOR);
    }
}
