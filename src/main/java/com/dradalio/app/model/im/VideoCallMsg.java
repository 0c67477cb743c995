/*
 * Wraps a CallContent payload and optional sender UserInfo as an IM message that converts between
 * JSON bytes, a Parcel and object form. The byte[] constructor decodes incoming bytes and encode()
 * builds outgoing ones, with the payload under "content" and the sender under "user".
 * writeToParcel, the Parcel constructor and CREATOR move copies within the app.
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
 * The tag value is the type identifier the IM library routes on, so it must match exactly what
 * every sender uses.
 */
@MessageTag(value = "CU:VideoCallMsg", flag = 0)
public final class VideoCallMsg extends MessageContent {
    private CallContent content;

    public VideoCallMsg() {
    }
    public VideoCallMsg(CallContent content) {
        this.content = content;
    }
    /**
     * Null data leaves content null. Any parse failure is logged, not thrown, so the object can
     * end up with null content or no user info.
     */
    public VideoCallMsg(byte[] data) {
        if (data == null) {
            return;
        }
        Throwable err = null;
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString returns a nested object's text, so this accepts the object encode() writes
            // under "content".
            String json = jsonObj.optString("content");
            content = JsonUtils.INSTANCE.fromJson(json, CallContent.class);

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
        } catch (Throwable ex) {
            err = ex;
        }
        if (err != null) {
            AppLogger.logThrowable("callMsg", "parse fail.", err);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // User info goes in first, but encode still returns null when content is null, so a
            // message carrying only user info is never produced.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException ex) {
            // A JSON error here propagates unchecked, while a failure in the content block below
            // is only logged and yields null.
            throw sneakyThrow(ex);
        }

        try {
            if (content != null) {
                JSONObject item = new JSONObject();
                item.put("type", content.getType());
                item.put("sid", content.getSid());
                item.put("status", content.getStatus());
                item.put("scene", content.getScene());
                item.put("offlineTimeInterval", content.getOfflineTimeInterval());
                item.put("channel", content.getChannel());
                item.put("agoraToken", content.getAgoraToken());
                item.put("mid", content.getMid());
                item.put("clientSessionId", content.getClientSessionId());
                item.put("call_time", content.getCallTime());
                jsonObj.put("content", item);

                return jsonObj.toString().getBytes(Charsets.UTF_8);
            }
        } catch (Exception ex) {
            AppLogger.warn("video msg", "encode ex " + ex);
        }

        return null;
    }

    public final CallContent getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (content, then user info) must match the read order in the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public VideoCallMsg(Parcel in) {
        content = ParcelUtils.readFromParcel(in, CallContent.class);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception propagates; the return type only lets callers write "throw
        // sneakyThrow(ex)".
        throw (T) thrown;
    }

    /**
     * Android finds the Parcelable factory through this public static field named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements Parcelable.Creator<VideoCallMsg> {

        @Override
        public VideoCallMsg createFromParcel(Parcel it) {
            return new VideoCallMsg(it);
        }

        @Override
        public VideoCallMsg[] newArray(int size) {
            return new VideoCallMsg[size];
        }

        private CREATOR()
  {
  }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
