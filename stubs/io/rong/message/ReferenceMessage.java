package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the IM SDK (not served): a reply that quotes another message's content. The quoted
 * content travels inside the reply only while in process; the encoded form keeps the reply text
 * and the quoted message's id.
 */
@MessageTag(value = "RC:ReferenceMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ReferenceMessage extends MessageContent {
    private String content;
    private String referMsgUid;
    private MessageContent referenceContent;

    protected ReferenceMessage() {
    }

    public static ReferenceMessage obtain(String content, String referMsgUid, MessageContent referenceContent) {
        ReferenceMessage message = new ReferenceMessage();
        message.content = content;
        message.referMsgUid = referMsgUid;
        message.referenceContent = referenceContent;
        return message;
    }

    public ReferenceMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            referMsgUid = json.optString("referMsgUid");
        } catch (JSONException e) {
            content = null;
        }
    }

    public String getContent() {
        return content;
    }

    public String getReferMsgUid() {
        return referMsgUid;
    }

    public MessageContent getReferenceContent() {
        return referenceContent;
    }

    /**
     * The encoded form keeps only the reply text and the quoted id, whereas the SDK's form also
     * carries the quoted content, so a decoded reply here has null reference content.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content == null ? "" : content);
            if (referMsgUid != null) json.put("referMsgUid", referMsgUid);
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, referMsgUid);
    }

    public static final Creator<ReferenceMessage> CREATOR = new Creator<ReferenceMessage>() {
        @Override
        public ReferenceMessage createFromParcel(Parcel source) {
            // The parcel also drops the quoted content, giving null where the SDK's parcel keeps
            // it.
            return obtain(ParcelUtils.readFromParcel(source), ParcelUtils.readFromParcel(source), null);
        }

        @Override
        public ReferenceMessage[] newArray(int size) {
            return new ReferenceMessage[size];
        }
    };
}
