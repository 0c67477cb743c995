/*
 * Wraps a CanOnShow payload as a custom IM message that moves two ways: as UTF-8 JSON bytes
 * through encode and the byte[] constructor, and as an Android Parcel through writeToParcel, the
 * Parcel constructor and CREATOR. The JSON object carries the payload under "content" as a nested
 * JSON string produced by JsonUtils, plus optional "user" and "extra" keys handled by
 * MessageContent. Parcel writes and reads follow one fixed order: content, then user info, then
 * extra.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.device.JsonUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

import kotlin.text.Charsets;

@MessageTag(value = "CU:CanOnShow", flag = MessageTag.NONE)
public final class CanOnShowMsg extends MessageContent {
    public static final CREATOR CREATOR = new CREATOR();

    private CanOnShow content;

    public CanOnShowMsg() {
    }

    @Override
    public byte[] encode() {
        // A throwable that escapes the inner block, such as one from adding user or extra, is
        // rethrown unchecked through sneakyThrow rather than wrapped.
        try {
            JSONObject jsonObject = new JSONObject();
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObject.put("extra", getExtra());
            byte[] data = null;
            try {
                // Content is stored as a string that holds JSON, so the byte constructor reads it
                // back with optString and parses it a second time.
                jsonObject.put("content", JsonUtils.toJson(this.content));
                data = jsonObject.toString().getBytes(Charsets.UTF_8);
            } catch (Exception e) {
                // Encoding failures yield null.
            }
            return data;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final CanOnShow getContent() {
        return this.content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: content, user info, extra.
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CanOnShowMsg(byte[] data) {
        // Null input leaves content, user and extra unset rather than throwing.
        if (data == null) {
            return;
        }
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String contentStr = jsonObject.optString("content");
            // User and extra are read after content, so if this parse throws, the catch below
            // skips them as well.
            this.content = JsonUtils.fromJson(contentStr, CanOnShow.class);
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.optJSONObject("user")));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
        } catch (Throwable th) {
            // Malformed payloads are ignored.
        }
    }


    public CanOnShowMsg(CanOnShow content) {
        this();
        this.content = content;
    }

    public CanOnShowMsg(Parcel in) {
        this();
        this.content = ParcelUtils.readFromParcel(in, CanOnShow.class);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }


    public static final class CREATOR implements Parcelable.Creator<CanOnShowMsg> {
        @Override
        public CanOnShowMsg createFromParcel(Parcel source) {
            return new CanOnShowMsg(source);
        }

        @Override
        public CanOnShowMsg[] newArray(int size) {
            return new CanOnShowMsg[size];
        }

        /**
         * Private, so the public CREATOR field is the one instance that builds messages from a
         * Parcel.
         */
        private CREATOR() {
        }

    }
}
