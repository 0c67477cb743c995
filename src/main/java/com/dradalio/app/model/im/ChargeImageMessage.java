/*
 * Represents an image message that holds a local file, a remote URL, a thumbnail URI, a Base64
 * thumbnail and a full-image flag. The obtain factories and private constructors set the thumb and
 * local paths from one or two URIs. ChargeImageMessageHandler then fills the Base64 thumbnail and
 * rewrites the paths before encode turns the fields into JSON bytes. The byte constructor reverses
 * encode, and writeToParcel pairs with the Parcel constructor in one fixed field order. mBase64 is
 * cleared by encode and by the handler's decode on its normal path.
 */
package com.dradalio.app.model.im;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;

import app.log2.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messageHandler attribute ties this type to ChargeImageMessageHandler, whose encodeMessage
 * and decodeMessage prepare the image files around encoding and decoding.
 */
@MessageTag(value = "CU:ChargeImageMessage", flag = 3, messageHandler = ChargeImageMessageHandler.class)
public class ChargeImageMessage extends MediaMessageContent {
    private static String TAG = "ChargeImageMessage";

    public static final Parcelable.Creator<ChargeImageMessage>

            CREATOR = new Parcelable.Creator<ChargeImageMessage>() {

        @Override
        public ChargeImageMessage createFromParcel(Parcel source) {

            return new ChargeImageMessage(source);

        }


        @Override
        public ChargeImageMessage[] newArray(int size) {

            return new ChargeImageMessage[size];

        }
    };

    public static ChargeImageMessage obtain(Uri localPath) {

        ChargeImageMessage mChargeImageMessage = new ChargeImageMessage(localPath);

        return mChargeImageMessage;

    }


    public static ChargeImageMessage obtain(Uri localPath, boolean isFull) {

        ChargeImageMessage mChargeImageMessage = new ChargeImageMessage(localPath,
                isFull);

        return mChargeImageMessage;

    }

    /**
     * The constructors set this to the same URI as the local path unless two URIs are given. The
     * handler later points it at its cached thumbnail file.
     */
    private Uri mThumbUri;

    private boolean mIsFull;

    private String mBase64;

    /**
     * Uses one URI for both the thumbnail and the original, with isFull false.
     */
    private ChargeImageMessage(Uri localPath) {

        this(localPath, localPath);


    }


    private ChargeImageMessage(Uri thumbPath, Uri originalPath) {

        this(thumbPath, originalPath, false);
    }


    private ChargeImageMessage(Uri thumbPath, Uri originalPath, boolean isFull) {

        this.mThumbUri = thumbPath;

        this.setLocalPath(originalPath);

        this.mIsFull = isFull;
    }

    private ChargeImageMessage(Uri localPath, boolean isFull) {

        this(localPath, localPath, isFull);
    }


    public ChargeImageMessage(byte[] data) {

        // Bytes are decoded with the platform default charset, which matches encode's plain
        // getBytes().
        String jsonStr = new String(data);
        try {
            String msg = "jsonStr:" + jsonStr;
            AppLogger.info(TAG, msg);
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("name"))
                setName(jsonObj.optString("name"));

            if (jsonObj.has("imageUrl")) {
                String imageUrl = jsonObj.optString("imageUrl");
                // An empty imageUrl leaves the remote URI unset instead of parsing an empty
                // string.
                if (!TextUtils.isEmpty(imageUrl)) {
                    setRemoteUri(Uri.parse(imageUrl));
                }
            }

            if (jsonObj.has("localPath")) {
                setLocalPath(Uri.parse(jsonObj.optString("localPath")));
            }

            if (jsonObj.has("thumbnailImage"))
                setBase64(jsonObj.optString("thumbnailImage"));

            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            // "isFull" is preferred, and "full" is read only when "isFull" is absent, so both
            // spellings decode. For example, {"full":true} sets mIsFull to true.
            if (jsonObj.has("isFull"))
                setIsFull(jsonObj.optBoolean("isFull"));
            else if (jsonObj.has("full")) {
                setIsFull(jsonObj.optBoolean("full"));
            }

            // getJSONObject throws when "user" is not an object. The catch then logs it, and
            // fields set before it stay set.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {

            Log.e("JSONException", e.getMessage());

        }
    }

    @Override

    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            if (getName() != null) {
                jsonObj.put("name", getName());
            }
            // An empty Base64 thumbnail is left out of the JSON and only logged, so the receiver
            // gets no thumbnailImage key.
            if (!TextUtils.isEmpty(mBase64)) {
                jsonObj.put("thumbnailImage", mBase64);
            } else {
                RLog.d(TAG, "The thumbnail is empty. Check the address where the image message was constructed.");
            }

            if (getLocalUri() != null) {
                jsonObj.put("localPath", getLocalUri().toString());
            }

            if (getMediaUrl() != null) {
                jsonObj.put("imageUrl", getMediaUrl().toString());
            }
            // isFull is written whether it is true or false, unlike the optional keys around it.
            jsonObj.put("isFull", mIsFull);

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            String msg = "jsonStr:" + jsonObj;
            AppLogger.info(TAG, msg);

        } catch (JSONException e) {

            RLog.e(TAG, e.getMessage());
        }
        // The thumbnail data is dropped once it has been encoded.
        mBase64 = null;

        // If a JSONException is thrown midway, the keys put before it are still returned.
        return jsonObj.toString().getBytes();
    }


    public String getBase64() {

        return mBase64;

    }


    /**
     * getLocalUri and getRemoteUri are views of the base class's local path and media URL, not
     * separate fields.
     */
    public Uri getLocalUri() {

        return getLocalPath();

    }


    public Uri getRemoteUri() {

        return getMediaUrl();
    }


    public Uri getThumbUri() {

        return mThumbUri;
    }


    public boolean isFull() {

        return mIsFull;
    }


    public void setBase64(String Base64) {
        this.mBase64 = Base64;
    }


    public void setIsFull(boolean isFull) {
        this.mIsFull = isFull;
    }


    public void setLocalUri(Uri localPath) {
        setLocalPath(localPath);
    }


    public void setRemoteUri(Uri remotePath) {
        setMediaUrl(remotePath);
    }


    public void setThumbUri(Uri thumbPath) {
        mThumbUri = thumbPath;
    }


    @Override
    public int describeContents() {

        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. Booleans go in as 1 or 0 ints, and the destruct
        // time goes in as a long.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, mThumbUri);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, mIsFull?1:0);
        ParcelUtils.writeToParcel(dest, isDestruct()?1:0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
        ParcelUtils.writeToParcel(dest, getName());
    }

    public ChargeImageMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        mThumbUri = ParcelUtils.readFromParcel(in, Uri.class);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // Only an int of exactly 1 reads as true.
        mIsFull = ParcelUtils.readIntFromParcel(in) == 1;
        setDestruct (ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
    }
}
