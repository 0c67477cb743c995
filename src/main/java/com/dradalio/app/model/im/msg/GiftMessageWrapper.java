/*
 * Wraps a Message that carries gift content and tracks a gift status string seeded from the
 * expansion map. It also builds a map of logging parameters from the message target and the
 * GiftChatMsg payload. getGiftDetail is the one place the payload is unwrapped. getGiftLogParams
 * calls it once per field and substitutes "" for anything missing, so all four keys are always
 * present.
 */
package com.dradalio.app.model.im.msg;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dradalio.app.model.im.GiftChatMessageContent;
import com.dradalio.app.model.im.GiftChatMsg;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Map;

import kotlin.Pair;

public final class GiftMessageWrapper
extends MessageWrapper {
    public static final Companion Companion = new Companion(null);
    private String giftStatus;

    public GiftMessageWrapper(Message message) {
        super(message);
        Map<String, String> expansion = this.getExpansion();
        String status;
        // Defaults to "sent" when there is no expansion map or it has no gift_status key.
        if (expansion == null || (status = expansion.get("gift_status")) == null) {
            status = "sent";
        }
        this.giftStatus = status;
    }

    /**
     * Returns null when there is no message, no content, or content that is not a GiftChatMsg.
     */
    private final GiftChatMessageContent getGiftDetail() {
        Message message = this.getMessage();
        MessageContent content = message != null ? message.getContent() : null;
        GiftChatMsg giftMsg = content instanceof GiftChatMsg ? (GiftChatMsg) content : null;
        return giftMsg != null ? giftMsg.getContent() : null;
    }

    public final Map<String, String> getGiftLogParams() {
        Pair[] pairs = new Pair[4];
        Message message = this.getMessage();
        String targetId = message != null ? message.getTargetId() : null;
        // touid is the message target id, or "" when the message or its id is null.
        pairs[0] = new Pair<>("touid", targetId == null ? "" : targetId);
        GiftChatMessageContent giftDetail = this.getGiftDetail();
        String giftId;
        if (giftDetail == null || (giftId = giftDetail.getGiftId()) == null) {
            giftId = "";
        }
        pairs[1] = new Pair<>("gift_id", giftId);
        GiftChatMessageContent priceDetail = this.getGiftDetail();
        String giftPrice;
        // The int price becomes text, for example 50 gives "50"; a missing detail gives "".
        if (priceDetail == null || (giftPrice = Integer.valueOf(priceDetail.getGiftPrice()).toString()) == null) {
            giftPrice = "";
        }
        pairs[2] = new Pair<>("gift_price", giftPrice);
        GiftChatMessageContent numberDetail = this.getGiftDetail();
        String giftNumber = "";
        if (numberDetail != null) {
            String giftNum = numberDetail.getGiftNum();
            if (giftNum != null) {
                giftNumber = giftNum;
            }
        }
        pairs[3] = new Pair<>("gift_number", giftNumber);
        // mapOf keeps insertion order: touid, gift_id, gift_price, gift_number.
        return MapsKt.mapOf(pairs);
    }

    public final String getGiftStatus() {
        return this.giftStatus;
    }

    /**
     * Only the field changes here; the expansion map is not updated.
     */
    public final void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
        this.notifyPropertyChanged(16);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
