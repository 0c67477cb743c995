/*
 * Holds a call-end message as type, sid and content strings, filled by Gson from its keys and
 * moved between components as a Parcelable. The parcel carries the three strings in constructor
 * order (type, sid, content), and Creator reads them back in that same order, so the order of the
 * field declarations plays no part.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallEndContent implements Parcelable {
    @SerializedName("content")
    private String content;

    @SerializedName("sid")
    private String sid;

    @SerializedName("type")
    private String type;

    public static final Parcelable.Creator<CallEndContent> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<CallEndContent> {
        @Override
        public final CallEndContent createFromParcel(Parcel parcel) {
            // Reads must stay in the order writeToParcel writes them; swapping two of them would
            // swap their values without any error.
            return new CallEndContent(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final CallEndContent[] newArray(int size) {
            return new CallEndContent[size];
        }
    }

    public CallEndContent() {
        // Mask 7 sets all three bits, so each field starts null.
        this(null, null, null, 7, null);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getSid() {
        return this.sid;
    }

    public final String getType() {
        return this.type;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setSid(String sid) {
        this.sid = sid;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CallEndContent(String type, String sid, String content) {
        this.type = type;
        this.sid = sid;
        this.content = content;
    }

    public CallEndContent(String type, String sid, String content, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 replace type, sid and content with null.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : sid, (mask & 4) != 0 ? null : content);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.sid);
        parcel.writeString(this.content);
    }
}
