/*
 * Carries a GoOnlineNotice as a persisted Rong IM custom message in two forms: UTF-8 JSON bytes
 * with the keys "content" and "user", and a Parcel holding content and then user info. Unlike the
 * gift messages, encode nests content as a JSON object whose single "content" key holds
 * getContent(), and it returns null when there is no content. The byte constructor reads that
 * nested object back through JsonUtils. CREATOR rebuilds instances from a Parcel.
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

@MessageTag(value = "CU:ImGoOnlineNotice", flag = MessageTag.ISPERSISTED)
public final class ImGoOnlineNoticeMsg extends MessageContent {
    public static final CREATOR CREATOR = new CREATOR(null);
    private GoOnlineNotice content;

    public ImGoOnlineNoticeMsg() {
    }

    public ImGoOnlineNoticeMsg(Parcel in) {
        // Must read in writeToParcel's order: content first, then user info.
        content = (GoOnlineNotice) ParcelUtils.readFromParcel(in, GoOnlineNotice.class);
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public ImGoOnlineNoticeMsg(byte[] data) {
        // Null input returns silently, without logging, and leaves content null.
        if (null == data) {
            return;
        }
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject jsonObj = new JSONObject(jsonStr);
            // When "content" holds a nested object, optString coerces it to its JSON text, e.g.
            // {"content":"..."}, which fromJson then maps onto GoOnlineNotice.
            String content = jsonObj.optString("content");
            this.content = (GoOnlineNotice) JsonUtils.fromJson(content, GoOnlineNotice.class);
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
        } catch (Throwable t) {
            AppLogger.logThrowable("ImGoOnlineNoticeMsg", "parse fail.", t);
        }

    }

    public final GoOnlineNotice getContent() {
        return this.content;
    }

    public ImGoOnlineNoticeMsg(GoOnlineNotice content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        byte[] data = null;

        try {
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            try {
                GoOnlineNotice content = this.content;
                // With no content nothing is serialized and encode returns null, even when user
                // info exists.
                if (content != null) {
                    JSONObject contentObject = new JSONObject();
                    contentObject.put("content", content.getContent());
                    jsonObj.put("content", contentObject);
                    data = jsonObj.toString().getBytes(Charsets.UTF_8);
                }
            } catch (Exception e) {
                // a failed encoding yields null
            }
        } catch (JSONException e) {
            // A JSONException from writing "user" escapes unchecked, while errors in the content
            // block are swallowed by the inner catch.
            throw rethrow(e);
        }

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class CREATOR implements Parcelable.Creator<ImGoOnlineNoticeMsg> {
        private CREATOR() {
        }

        @Override
        public ImGoOnlineNoticeMsg createFromParcel(Parcel source) {
            return new ImGoOnlineNoticeMsg(source);
        }

        @Override
        public ImGoOnlineNoticeMsg[] newArray(int size) {
            return new ImGoOnlineNoticeMsg[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
