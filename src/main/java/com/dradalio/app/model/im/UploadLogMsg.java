/*
 * Carries an UploadLog as a Rong IM message tagged "DEV:UploadLogMsg". encode builds a JSON object
 * with an optional "user", an optional "extra" and the serialised "content", returned as UTF-8
 * bytes. The byte[] constructor reads the same keys. The Parcel path writes content, user info and
 * extra in that order, and the Parcel constructor reads them back in the same order.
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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import org.json.JSONObject;

@MessageTag(value = "DEV:UploadLogMsg", flag = 0)
public final class UploadLogMsg extends MessageContent {
    public static final CREATOR CREATOR = new CREATOR(null);

    private UploadLog content;

    public UploadLogMsg(){}

    public UploadLogMsg(UploadLog content){
        this();
        this.content = content;
    }

    @Override // io.rong.imlib.model.MessageContent
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            // "user" is added only when the base class yields JSON user info, and "extra" only
            // when non-empty, so the byte[] constructor must check for the keys.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            byte[] data = null;

            // A failure while serialising content is swallowed silently and encode returns null.
            try {
                jsonObj.put("content", JsonUtils.INSTANCE.toJson(this.content));
                data = jsonObj.toString().getBytes(Charsets.UTF_8);
            } catch (Exception ignore) {
            }

            return data;

        } catch (Throwable th) {
            // A throwable from building the user or extra parts is rethrown unchanged; sneakyThrow
            // never returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(th);
        }
    }

    @Override // io.rong.imlib.model.MessageContent
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: content, user info, extra.
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public final UploadLog getContent() {
        return this.content;
    }

    public UploadLogMsg(Parcel parcel) {
        this();
        this.content = ParcelUtils.readFromParcel(parcel, UploadLog.class);
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        setExtra(ParcelUtils.readFromParcel(parcel));
    }

    public UploadLogMsg(byte[] data) {
        this();
        if (data == null) {
            return;
        }
        // Parse failures are ignored.
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject json = new JSONObject(jsonStr);
            String contentStr = json.optString("content");
            this.content = JsonUtils.fromJson(contentStr, UploadLog.class);
            // Because user and extra are read after content, a content parse failure skips them
            // too and leaves both unset.
            if (json.has("user"))
                setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));

            if (json.has("extra"))
                setExtra(json.optString("extra"));
        } catch (Throwable th) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs and the original
        // throwable, checked or not, propagates as is.
        throw (T) thrown;
    }

    public static final class CREATOR implements Parcelable.Creator<UploadLogMsg> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public UploadLogMsg createFromParcel(Parcel parcel) {
            return new UploadLogMsg(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UploadLogMsg[] newArray(int size) {
            return new UploadLogMsg[size];
        }
    }
}
