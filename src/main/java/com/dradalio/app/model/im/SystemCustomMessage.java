/*
 * Wraps a SystemCustomMessageContent as a Rong IM message tagged "CU:SystemMsg". encode serialises
 * the content with JsonUtils and stores it under the "content" key of a JSON object, returned as
 * UTF-8 bytes. The byte[] constructor reverses this. The Parcel path writes and reads only the
 * content object through ParcelUtils, so writeToParcel and the Parcel constructor must stay in
 * step. On a failed encode or parse, content stays null (or encode returns null), and the failure
 * is logged rather than thrown.
 */
package com.dradalio.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import app.upload2.EventReporter;
import app.device.JsonUtils;
import app.log2.AppLogger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import org.json.JSONObject;

@MessageTag(value = "CU:SystemMsg", flag = 3)
public final class SystemCustomMessage extends MessageContent {
    public static final class CREATOR implements Parcelable.Creator<SystemCustomMessage> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public SystemCustomMessage createFromParcel(Parcel source) {
            return new SystemCustomMessage(source);
        }

        @Override
        public SystemCustomMessage[] newArray(int size) {
            return new SystemCustomMessage[size];
        }
    }

    /**
     * Shared creator used by the Parcelable machinery; passing null for the marker just selects
     * the public constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    private final String TAG = "SystemCustomMessage";

    private SystemCustomMessageContent content;

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        byte[] data = null;

        // Any exception from serialising content or building the JSON is caught, logged under TAG,
        // and turned into a null return.
        try {
            jsonObj.put("content", JsonUtils.INSTANCE.toJson(content));
            data = jsonObj.toString().getBytes(Charsets.UTF_8);
        } catch (Exception e) {
            AppLogger.error(TAG,"encode ex " + e);
            data = null;
        }

        return data;
    }

    public final SystemCustomMessageContent getContent() {
        return this.content;
    }

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only content is written, so user info or extra set on the MessageContent base is not
        // carried through a parcel; the Parcel constructor reads back exactly this one value.
        ParcelUtils.writeToParcel(dest, content);
    }

    public SystemCustomMessage() {
    }

    public SystemCustomMessage(byte[] data) {
        this();
        // Null bytes log an error and leave content null instead of throwing.
        if (data == null) {
            AppLogger.error(TAG, "data is null");
            return;
        }

        try {
            String jsonStr = new String(data, Charsets.UTF_8);
            JSONObject json = new JSONObject(jsonStr);
            String contentA = json.optString("content");
            this.content = JsonUtils.INSTANCE.fromJson(contentA, SystemCustomMessageContent.class);
        } catch(Throwable t) {
            AppLogger.logThrowable(TAG,"parse fail.", t);
            EventReporter.INSTANCE.reportPairs(
                "android_system_custom_message_parse_fail",
                new Pair[]{new Pair<>("reason", "error_message" + t.getMessage() + "   error_toString" + t)},
                Boolean.FALSE
            );
        }
    }

    public SystemCustomMessage(Parcel source) {
       this();
       this.content = ParcelUtils.readFromParcel(source, SystemCustomMessageContent.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
