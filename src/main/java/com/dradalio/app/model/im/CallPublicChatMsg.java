/*
 * Wraps a CallPublicChat as a message content type of the io.rong IM library, registered under the
 * tag "CU:PublicChat". It has two separate serial forms. encode and the byte[] constructor use a
 * JSON object whose "content" value is the payload's JSON as a string, with optional "user" and
 * "extra" keys. writeToParcel and the Parcel constructor move content, user info and extra in that
 * fixed order.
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

import java.nio.charset.Charset;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

import kotlin.text.Charsets;

@MessageTag(flag = 16, value = "CU:PublicChat")
public final class CallPublicChatMsg extends MessageContent {

    private CallPublicChat content;

    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Parcelable requires a public static field named CREATOR; the nested class carries the same
     * name as that field.
     */
    public static final class CREATOR implements Parcelable.Creator<CallPublicChatMsg> {

        private CREATOR() {
        }

        @Override
        public CallPublicChatMsg createFromParcel(Parcel parcel) {
            return new CallPublicChatMsg(parcel);
        }

        @Override
        public CallPublicChatMsg[] newArray(int size) {
            return new CallPublicChatMsg[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CallPublicChatMsg() {
    }

    /**
     * Writes user, extra and content as JSON bytes in Charsets.UTF_8. The byte[] constructor
     * decodes them with the same charset.
     */
    @Override
    public byte[] encode() {
        byte[] bytes;
        try {
            JSONObject jsonObject = new JSONObject();
            // "user" and "extra" are written only when present, which is why the decoder checks
            // has before reading them.
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            try {
                // The content is stored as a JSON string inside the outer object, not as a nested
                // object, so decoding parses twice.
                jsonObject.put("content", JsonUtils.toJson(this.content));
                Charset charset = Charsets.UTF_8;
                bytes = jsonObject.toString().getBytes(charset);
            } catch (Exception unused) {
                bytes = null;
            }
            return bytes;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final CallPublicChat getContent() {
        return this.content;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads these three values back in the same order.
        ParcelUtils.writeToParcel(parcel, this.content);
        ParcelUtils.writeToParcel(parcel, getUserInfo());
        ParcelUtils.writeToParcel(parcel, getExtra());
    }

    public CallPublicChatMsg(CallPublicChat callPublicChat) {
        this();
        this.content = callPublicChat;
    }

    public CallPublicChatMsg(Parcel parcel) {
        this();
        this.content = ParcelUtils.readFromParcel(parcel, CallPublicChat.class);
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        setExtra(ParcelUtils.readFromParcel(parcel));
    }

    public CallPublicChatMsg(byte[] data) {
        this();
        // Null input leaves content, user info and extra unset.
        if (data == null) {
            return;
        }
        try {
            String json = new String(data, Charsets.UTF_8);
            JSONObject jsonObject = new JSONObject(json);
            String contentJson = jsonObject.optString("content");
            this.content = JsonUtils.fromJson(contentJson, CallPublicChat.class);
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.optJSONObject("user")));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
