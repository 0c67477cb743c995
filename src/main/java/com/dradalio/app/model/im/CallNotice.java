/*
 * Holds a call notice as type and content strings, parsed by Gson and passed as a Parcelable that
 * writes type then content and reads them back in that order. Companion declares no members beyond
 * its constructors and only serves as the static Companion holder.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallNotice implements Parcelable {
    public static final Companion Companion = new Companion(null);

    @SerializedName("content")
    private String content;

    @SerializedName("type")
    private String type;

    public static final Parcelable.Creator<CallNotice> CREATOR = new Creator();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Creator implements Parcelable.Creator<CallNotice> {
        @Override
        public final CallNotice createFromParcel(Parcel parcel) {
            // Order matches writeToParcel: type first, then content.
            return new CallNotice(parcel.readString(), parcel.readString());
        }

        @Override
        public final CallNotice[] newArray(int size) {
            return new CallNotice[size];
        }
    }

    public CallNotice() {
        // Mask 3 sets both bits, so type and content start null.
        this(null, null, 3, null);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getType() {
        return this.type;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CallNotice(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public CallNotice(String type, String content, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces type and bit 2 replaces content with null; any other bits are ignored.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : content);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.content);
    }
}
