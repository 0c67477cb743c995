/*
 * Wraps a CallEndContent payload (type, sid and a content value) and optional sender UserInfo as
 * an IM message. It decodes from JSON bytes in the byte[] constructor, encodes in encode(), and
 * round-trips through a Parcel with content written before user info.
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
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;

/**
 * This tag string is the message type identifier and must match what senders put on the wire,
 * character for character.
 */
@MessageTag(value = "CU:VideoChatStausMsg", flag = 3)
public final class VideoChatStatusMsg extends MessageContent {
    private CallEndContent content;

    public VideoChatStatusMsg() {
    }
    public VideoChatStatusMsg(CallEndContent content) {
        this.content = content;
    }
    /**
     * Null input returns early with content null. Any JSON or mapping error is caught and logged,
     * leaving whatever was set before the failure.
     */
    public VideoChatStatusMsg(byte[] data) {
        if (data == null) {
            return;
        }
        Throwable err = null;
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject jsonObj = new JSONObject(jsonStr);
            String json = jsonObj.optString("content");
            content = JsonUtils.INSTANCE.fromJson(json, CallEndContent.class);

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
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
            // Only the user block's JSONException escapes, rethrown unchecked.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException ex) {
            throw sneakyThrow(ex);
        }
        try {
            // No content means null is returned, and any exception in this block is dropped
            // without a log, so a null result gives no hint of the cause.
            if (content != null) {
                JSONObject item = new JSONObject();
                item.put("type", content.getType());
                item.put("sid", content.getSid());
                item.put("content", content.getContent());
                jsonObj.put("content", item);

                return jsonObj.toString().getBytes(Charsets.UTF_8);
            }
        } catch (Exception ex) {
        }

        return null;
    }

    public final CallEndContent getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor at the end of the
        // class.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the declared return type exists so call sites can use it in a
        // throw statement.
        throw (T) thrown;
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements Parcelable.Creator<VideoChatStatusMsg> {

        @Override
        public VideoChatStatusMsg createFromParcel(Parcel it) {
            return new VideoChatStatusMsg(it);
        }

        @Override
        public VideoChatStatusMsg[] newArray(int size) {
            return new VideoChatStatusMsg[size];
        }

        private CREATOR() {
        }

        /**
         * The marker is ignored and only routes to the private constructor.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public VideoChatStatusMsg(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel, CallEndContent.class);
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
    }
}
