/*
 * Wraps a Notice as message content registered under the CU:TipHandlerMsg tag, with two wire
 * forms. encode and the byte-array constructor turn it into and out of UTF-8 JSON holding content
 * plus optional user and extra keys. writeToParcel and the Parcel constructor carry the same three
 * values in a fixed order. Decoding failures are logged under TAG and leave whatever was set
 * before the failure in place.
 */
package com.dradalio.app.model.violation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import app.device.JsonUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import app.log2.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 0, value = "CU:TipHandlerMsg")
public final class NoticeMsg extends MessageContent {

    /** 消息对象 */
    private Notice content;

    private final String TAG = "PunishmentMsg";

    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements Parcelable.Creator<NoticeMsg> {

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public NoticeMsg createFromParcel(Parcel parcel) {
            return new NoticeMsg(parcel);
        }

        public NoticeMsg[] newArray(int i) {
            return new NoticeMsg[i];
        }
    }

    public NoticeMsg() {
    }

    public final Notice getContent() {
        return content;
    }

    public final String getTAG() {
        return TAG;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads content, user info, then extra; changing this write order
     * breaks that read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, getUserInfo());
        ParcelUtils.writeToParcel(parcel, getExtra());
    }

    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // Both keys are optional, matching the has() checks when decoding.
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }
            // Starts null and stays null if serializing content or building the string throws,
            // since that exception is swallowed; callers then get null instead of bytes.
            byte[] bytes = null;
            try {
                json.put("content", JsonUtils.toJson(content));
                bytes = json.toString().getBytes(Charsets.UTF_8);
            } catch (Exception unused) {
            }
            return bytes;
        } catch (JSONException e) {
            // 原样抛出，不包装
            throw sneakyThrow(e);
        }
    }

    public NoticeMsg(Parcel parcel) {
        this();
        content = ParcelUtils.readFromParcel(parcel, Notice.class);
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        setExtra(ParcelUtils.readFromParcel(parcel));
    }

    public NoticeMsg(byte[] bArr) {
        this();
        // A null payload is logged and leaves content, user info and extra unset.
        if (bArr == null) {
            AppLogger.error(TAG, "data is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(bArr, Charsets.UTF_8));
            String optString = json.optString("content");
            content = JsonUtils.fromJson(optString, Notice.class);
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
            }
            if (json.has("extra")) {
                setExtra(json.optString("extra"));
            }
        } catch (Throwable th) {
            AppLogger.logThrowable(TAG, "parse fail.", th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
