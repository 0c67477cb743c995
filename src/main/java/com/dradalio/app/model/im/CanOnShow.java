/*
 * Wraps a single int that Gson reads from the "can_on_show" key, passed as a Parcelable that
 * writes and reads just that one int.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CanOnShow implements Parcelable {
    @SerializedName("can_on_show")
    private int canOnShow;

    public static final Parcelable.Creator<CanOnShow> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<CanOnShow> {
        @Override
        public final CanOnShow createFromParcel(Parcel parcel) {
            return new CanOnShow(parcel.readInt());
        }

        @Override
        public final CanOnShow[] newArray(int size) {
            return new CanOnShow[size];
        }
    }

    public CanOnShow() {
        // Mask 1 sets the only bit used, so the value starts at 0, the same value a missing key
        // leaves when Gson parses.
        this(0, 1, null);
    }

    public final int getCanOnShow() {
        return this.canOnShow;
    }

    public final void setCanOnShow(int canOnShow) {
        this.canOnShow = canOnShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CanOnShow(int canOnShow) {
        this.canOnShow = canOnShow;
    }

    public CanOnShow(int canOnShow, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the passed value with 0; other bits are ignored.
        this((mask & 1) != 0 ? 0 : canOnShow);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.canOnShow);
    }
}
