/*
 * Holds a type, a content string and its translation, which Gson reads from "translate_content".
 * CallPublicChatMsg carries it as its payload, turning it into JSON through JsonUtils and writing
 * it to parcels through ParcelUtils. As its own Parcelable it writes type, content and
 * transContent in that order, and Creator reads them back the same way.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallPublicChat implements Parcelable {
    @SerializedName("content")
    private String content;

    /**
     * The JSON key differs from the field name, so any JSON built by hand must use
     * "translate_content".
     */
    @SerializedName("translate_content")
    private String transContent;

    @SerializedName("type")
    private String type;

    public static final Parcelable.Creator<CallPublicChat> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<CallPublicChat> {
        @Override
        public final CallPublicChat createFromParcel(Parcel parcel) {
            // Arguments come out in constructor order, which is the same order writeToParcel uses.
            return new CallPublicChat(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final CallPublicChat[] newArray(int size) {
            return new CallPublicChat[size];
        }
    }

    public CallPublicChat() {
        // Mask 7 sets all three bits, so every field starts null.
        this(null, null, null, 7, null);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTransContent() {
        return this.transContent;
    }

    public final String getType() {
        return this.type;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CallPublicChat(String type, String content, String transContent) {
        this.type = type;
        this.content = content;
        this.transContent = transContent;
    }

    public CallPublicChat(String type, String content, String transContent, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 replace type, content and transContent with null.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? null : content, (mask & 4) != 0 ? null : transContent);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.content);
        parcel.writeString(this.transContent);
    }
}
