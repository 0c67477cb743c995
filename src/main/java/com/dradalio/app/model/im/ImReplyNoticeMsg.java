/*
 * Wraps a ReplyNotice as a persisted Rong IM custom message. encode emits UTF-8 JSON with an
 * optional "user" object and a "content" object that carries only getContent() under its own
 * "content" key. The byte constructor parses that back into a ReplyNotice via JsonUtils. For
 * Parcel transport, writeToParcel and the Parcel constructor share a fixed order of content then
 * user info, and CREATOR calls that constructor. Neither form carries an extra value.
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

@MessageTag(value = "CU:ImReplyNotice", flag = MessageTag.ISPERSISTED)
public final class ImReplyNoticeMsg extends MessageContent {
    public static final CREATOR CREATOR = new CREATOR(null);
    private ReplyNotice content;

    public ImReplyNoticeMsg() {
    }

    public ImReplyNoticeMsg(Parcel in) {
        // The order here matches writeToParcel, so a new field has to be appended in both places.
        content = (ReplyNotice) ParcelUtils.readFromParcel(in, ReplyNotice.class);
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public ImReplyNoticeMsg(byte[] data) {
        // Null bytes produce an empty message with content null and no user info.
        if (null == data) {
            return;
        }
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A missing key yields an empty string, while a nested object is coerced to its JSON
            // text before JsonUtils maps it.
            String content = jsonObj.optString("content");
            this.content = (ReplyNotice) JsonUtils.fromJson(content, ReplyNotice.class);
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
        } catch (Throwable t) {
            AppLogger.logThrowable("ImReplyNoticeMsg", "parse fail.", t);
        }

    }

    public final ReplyNotice getContent() {
        return this.content;
    }

    public ImReplyNoticeMsg(ReplyNotice content) {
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
                ReplyNotice content = this.content;
                if (content != null) {
                    JSONObject contentObject = new JSONObject();
                    // Example output: {"user":{...},"content":{"content":<getContent() value>}},
                    // which the byte constructor reads back through optString("content").
                    contentObject.put("content", content.getContent());
                    jsonObj.put("content", contentObject);
                    // data is assigned only here, so a null content or a caught exception makes
                    // encode return null.
                    data = jsonObj.toString().getBytes(Charsets.UTF_8);
                }
            } catch (Exception e) {
                // a failed encoding yields null
            }
        } catch (JSONException e) {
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

    public static final class CREATOR implements Parcelable.Creator<ImReplyNoticeMsg> {
        private CREATOR() {
        }

        @Override
        public ImReplyNoticeMsg createFromParcel(Parcel source) {
            return new ImReplyNoticeMsg(source);
        }

        @Override
        public ImReplyNoticeMsg[] newArray(int size) {
            return new ImReplyNoticeMsg[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
