/*
 * Wraps a CallNotice for the Rong message layer without any serialized form. encode returns null,
 * writeToParcel writes nothing and the Parcel constructor reads nothing, so content exists only
 * inside the instance and is lost across a Parcel.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import kotlin.jvm.internal.DefaultConstructorMarker;

@MessageTag(value = "CU:s", flag = MessageTag.NONE)
public final class NoticeMsg extends MessageContent {
    private CallNotice content;
    public static final CREATOR CREATOR = new CREATOR(null);

    public NoticeMsg() {
    }

    /**
     * Reads nothing from the Parcel, so an instance rebuilt by CREATOR always has content null.
     */
    public NoticeMsg(Parcel in) {
        this();
    }

    public final CallNotice getContent() {
        return this.content;
    }

    public NoticeMsg(CallNotice content) {
        this();
        this.content = content;
    }

    @Override
    public byte[] encode() {
        // No byte form exists, so the content is never encoded.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final class CREATOR implements Parcelable.Creator<NoticeMsg> {
        private CREATOR() {
        }

        @Override
        public NoticeMsg createFromParcel(Parcel source) {
            return new NoticeMsg(source);
        }

        @Override
        public NoticeMsg[] newArray(int size) {
            return new NoticeMsg[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
