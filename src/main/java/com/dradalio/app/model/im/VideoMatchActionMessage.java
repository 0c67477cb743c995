/*
 * Carries a VideoMatchPushData payload as an IM message, with no sender user info. Bytes hold a
 * JSON object whose "content" field is the payload serialized to a JSON string. The byte[]
 * constructor decodes those bytes and encode() produces them, while the Parcel path moves only the
 * payload.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.JsonUtils;
import app.log2.AppLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import kotlin.text.Charsets;

@MessageTag(value = "CU:VideoMatchActionMsg", flag = 0)
public final class VideoMatchActionMessage extends MessageContent {
    private VideoMatchPushData content;

    public VideoMatchActionMessage() {
    }

    /**
     * Null data leaves content null. A bad JSON envelope or payload is logged and swallowed, so
     * content can stay null.
     */
    public VideoMatchActionMessage(byte[] data) {
        if (data == null) {
            return;
        }
        Throwable err = null;
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject jsonObj = new JSONObject(jsonStr);
            String json = jsonObj.optString("content");
            content = JsonUtils.INSTANCE.fromJson(json, VideoMatchPushData.class);
        } catch (Throwable ex) {
            err = ex;
        }
        if (err != null) {
            AppLogger.logThrowable("callEndMsg", "parse fail.", err);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (content != null) {
                // The payload is stored as a JSON string rather than a nested object, and the
                // decoder parses it back with fromJson on optString.
                jsonObj.put("content", JsonUtils.INSTANCE.toJson(content));
                return jsonObj.toString().getBytes(Charsets.UTF_8);
            }
        } catch (Exception ex) {
        }
        // Reached when content is null or serialization throws; that exception is discarded.
        return null;
    }

    public final VideoMatchPushData getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only content is parceled; the Parcel constructor reads back exactly this one value.
        ParcelUtils.writeToParcel(parcel, content);
    }

    public VideoMatchActionMessage(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel, VideoMatchPushData.class);
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements Parcelable.Creator<VideoMatchActionMessage> {
        private CREATOR() {
        }

        @Override
        public VideoMatchActionMessage createFromParcel(Parcel parcel) {
            return new VideoMatchActionMessage(parcel);
        }

        @Override
        public VideoMatchActionMessage[] newArray(int size) {
            return new VideoMatchActionMessage[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
