/*
 * Carries a gift chat payload as a Rong IM custom message in two forms: UTF-8 JSON bytes and an
 * Android Parcel. The byte constructor reads the keys "content", "user" and "extra", and encode
 * writes the same keys back. Content passes through JsonUtils in both directions. The Parcel
 * constructor reads content, user info and extra in the order writeToParcel writes them, so the
 * two must change together. CREATOR rebuilds instances from a Parcel.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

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

@MessageTag(value = "CU:GiftChatMsg", flag = 3)
public final class GiftChatMsg extends MessageContent {
    private final String TAG = "GiftChatMsg";
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Stays null when the byte constructor gets null data or fails before fromJson returns, so
     * callers of getContent must allow for null.
     */
    private GiftChatMessageContent content;

    public GiftChatMsg() {
        super();
    }

    public GiftChatMsg(byte[] data) {
        super();
        JSONObject jsonObj;
        // Null input is only logged, and content, user info and extra all stay unset.
        if (data == null) {
            AppLogger.error(TAG, "data is null");
            return;
        }
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            jsonObj = new JSONObject(jsonStr);
            // optString returns an empty string when the key is absent, and that empty string is
            // still handed to JsonUtils.fromJson.
            String content = jsonObj.optString("content");
            this.content = (GiftChatMessageContent) JsonUtils.fromJson(content, GiftChatMessageContent.class);
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (Throwable t) {
            AppLogger.logThrowable(TAG, "parse fail.", t);
        }
    }

    public GiftChatMsg(Parcel in) {
        this();
        // Reads must mirror writeToParcel: content, then user info, then extra. Swapping any two
        // misreads the rest of the Parcel.
        content = (GiftChatMessageContent) ParcelUtils.readFromParcel(in, GiftChatMessageContent.class);
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.setExtra(ParcelUtils.readFromParcel(in));
    }

    public GiftChatMsg(GiftChatMessageContent content) {
        super();
        this.content = content;
    }

    public final GiftChatMessageContent getContent() {
        return this.content;
    }

    public final String getTAG() {
        return TAG;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        byte[] data = null;
        try {
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            // Null or empty extra is left out, so a decoded copy has extra unset rather than an
            // empty string.
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }

            // A failure while serializing content is logged and leaves data null, so encode
            // returns null instead of throwing. A JSONException from the user or extra step still
            // escapes through rethrow.
            try {
                jsonObj.put("content", JsonUtils.toJson(this.content));
                data = jsonObj.toString().getBytes(Charsets.UTF_8);
            } catch (Exception e) {
                AppLogger.error(TAG, "encode ex " + e);
            }

            return data;
        } catch (JSONException e) {
            // rethrow never returns; its RuntimeException return type only lets the call be
            // written as a throw statement.
            throw rethrow(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getExtra());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the same checked exception object propagates
        // without wrapping.
        throw (T) thrown;
    }

    public static final class CREATOR implements Parcelable.Creator<GiftChatMsg> {
        private CREATOR() {
        }

        @Override
        public GiftChatMsg createFromParcel(Parcel source) {
            return new GiftChatMsg(source);
        }

        @Override
        public GiftChatMsg[] newArray(int size) {
            return new GiftChatMsg[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
