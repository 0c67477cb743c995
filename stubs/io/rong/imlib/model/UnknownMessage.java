package io.rong.imlib.model;

import android.os.Parcel;

/**
 * Stand-in for the IM SDK (not served): the content of a received message whose object name no
 * registered type has; it keeps the raw bytes.
 */
public class UnknownMessage extends MessageContent {
    private byte[] data;

    public UnknownMessage() {
    }

    public UnknownMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel source) {
            return new UnknownMessage(source.createByteArray());
        }

        @Override
        public UnknownMessage[] newArray(int size) {
            return new UnknownMessage[size];
        }
    };
}
