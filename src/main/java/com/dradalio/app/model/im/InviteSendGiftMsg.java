/*
 * Carries an invite-to-send-gift payload as a Rong IM custom message in two forms: UTF-8 JSON
 * bytes and a Parcel. The byte constructor parses the keys "content", "user" and "extra", with
 * content mapped to InviteSendGiftMessageContent by JsonUtils; encode builds the same three keys,
 * writing content through JsonUtils.toJson. writeToParcel and the Parcel constructor share the
 * order content, user info, extra. CREATOR rebuilds instances from a Parcel.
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

@MessageTag(value = "CU:InviteSendGiftMsg", flag = 3)
public final class InviteSendGiftMsg extends MessageContent {
    private final String TAG = "InviteSendGiftMsg";
    public static final CREATOR CREATOR = new CREATOR(null);
    /**
     * Null until a constructor sets it, and it stays null after null or unparsable bytes.
     */
    private InviteSendGiftMessageContent content;

    public InviteSendGiftMsg(Parcel in) {
        // Parcel order is content, user info, extra, exactly as writeToParcel writes it; any
        // change must be made on both sides.
        content = (InviteSendGiftMessageContent) ParcelUtils.readFromParcel(in, InviteSendGiftMessageContent.class);
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.setExtra(ParcelUtils.readFromParcel(in));

    }

    public InviteSendGiftMsg(InviteSendGiftMessageContent content) {
        this.content = content;
    }
    public InviteSendGiftMsg()  {
        super();
    }



    public InviteSendGiftMsg(byte[] data){
        super();
        JSONObject jsonObj;
        // Logs and returns, leaving content, user info and extra unset.
        if (data == null) {
            AppLogger.error(TAG,"data is null");
            return;
        }
        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            jsonObj = new JSONObject(jsonStr);
            // An absent key gives an empty string, which is still passed to fromJson.
            String content = jsonObj.optString("content");
            this.content = (InviteSendGiftMessageContent) JsonUtils.fromJson(content, InviteSendGiftMessageContent.class);
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (Throwable t) {
            // Every failure is logged and swallowed, so fields set before the failure keep their
            // values and later ones stay unset.
            AppLogger.logThrowable(TAG,"parse fail.", t);
        }
    }


    public final InviteSendGiftMessageContent getContent() {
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

            // Skipped when extra is null or empty, so decoding such output never calls setExtra.
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }

            // Errors here leave data null, making encode return null instead of throwing.
            try {
                jsonObj.put("content", JsonUtils.toJson(this.content));
                data = jsonObj.toString().getBytes(Charsets.UTF_8);
            } catch (Exception e) {
                AppLogger.error(TAG, "encode ex " + e);
            }

            return data;
        } catch (JSONException e) {
            // JSONException from the user or extra step is rethrown unchecked.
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
        throw (T) thrown;
    }

    public static final class CREATOR implements Parcelable.Creator<InviteSendGiftMsg> {
        private CREATOR() {
        }

        @Override
        public InviteSendGiftMsg createFromParcel(Parcel source) {
            return new InviteSendGiftMsg(source);
        }

        @Override
        public InviteSendGiftMsg[] newArray(int size) {
            return new InviteSendGiftMsg[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
