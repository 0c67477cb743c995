/*
 * Turns Rong IM conversations and messages into list rows and one-line summary text for a
 * conversation list. buildSelfConversations drains the static conversations buffer that
 * ConversationsCallback fills. It maps qualifying SYSTEM and PRIVATE conversations to
 * SelfConversation rows, then clears the buffer. Summaries are chosen by the content type of the
 * latest message; gift messages read "gift_status" from the expansion map and gain and cost from
 * the extra JSON, and buildStatusText renders them as spans. getMessageSummary applies the same
 * rules to a single Message, and getSystemMessageText picks text by system message type.
 */
package app.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.dradalio.app.R;
import com.dradalio.app.model.im.CallPublicChatMsg;
import com.dradalio.app.model.im.ChargeImageMessage;
import com.dradalio.app.model.im.GiftChatMessageContent;
import com.dradalio.app.model.im.GiftChatMsg;
import com.dradalio.app.model.im.GoOnlineNotice;
import com.dradalio.app.model.im.ImGoOnlineNoticeMsg;
import com.dradalio.app.model.im.ImReplyNoticeMsg;
import com.dradalio.app.model.im.InviteSendGiftMsg;
import com.dradalio.app.model.im.MsgContentExt;
import com.dradalio.app.model.im.ReplyNotice;
import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.model.im.SystemCustomMessage;
import com.dradalio.app.model.im.SystemCustomMessageContent;
import com.dradalio.app.model.im.VideoChatStatusMsg;
import com.dradalio.app.model.im.bean.FeedbackReport;
import com.dradalio.app.model.im.bean.Level;
import com.dradalio.app.model.im.bean.Push;
import com.dradalio.app.model.im.bean.Verify;
import com.dradalio.app.model.im.bean.Withdraw;
import com.dradalio.app.utils.SpannableMessageBuilder;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Result;

import app.bus.ModuleMarkerB;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.device.JsonUtils;
import app.dispatch.ActionDispatcher;
import app.dispatch.ModeFunction;
import app.event.BusEvent;
import app.event.EventBus;
import app.ipc.ExceptionMessageKt;
import kotlin.ResultKt;
import app.log2.AppLogger;
import app.span.CenteredImageSpan;
import app.span.DrawableSpan;
import app.storage2.UserSession;
import app.upload2.DateFormatter;
import app.util.AppUtils;
import app.util.PayUtilsKt;
import text.spans.SafeSpannableString;
import text.spans.SpannableBuilder;

/**
 * 会话列表
 */

public final class MessageListFlow {
    /** The exception a kotlin.Result value holds, or null for a success. */
    private static Throwable exceptionOf(Object result) {
        // Works because ResultKt.createFailure returns a Result.Failure box. Any other object
        // counts as a success, including a plain String or SpannableStringBuilder summary.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }


    private static final String TAG = "MessageListFlow";

    /**
     * Shared instance used as the receiver when static code calls the instance methods, and passed
     * as $self to the static helpers.
     */
    public static final MessageListFlow instance = new MessageListFlow();

    /**
     * Shared buffer between the callback and the builder. ConversationsCallback appends to it
     * before calling buildSelfConversations, which reads it and then clears it, so each batch is
     * converted once and not carried into the next call.
     */
    public static final List<Conversation> conversations = new ArrayList<>();

    /**
     * Returns a new list copy of the rows in buffer order. Conversations that are neither SYSTEM
     * nor PRIVATE produce no row.
     */
    public static final List<SelfConversation> buildSelfConversations(MessageListFlow $self) {
        Log.d(TAG, "conversations size = " + conversations.size());

        final List<SelfConversation> selfConversations = new ArrayList<SelfConversation>();

        for (Conversation c : conversations) {

            Log.d(TAG, "conversations conversationType = " + c.getConversationType() + " senderUserId=" + c.getSenderUserId() + " objectName=" + c.getObjectName());

            // A system conversation becomes a row only when its sender is "10001" and its latest
            // message is a SystemCustomMessage. Any other system conversation is skipped, even
            // though the fields above are already filled.
            if (c.getConversationType() == Conversation.ConversationType.SYSTEM) {
                SelfConversation selfConversation = new SelfConversation();
                selfConversation.setUserId(c.getSenderUserId());
                selfConversation.setTime(c.getSentTime());
                selfConversation.setMsgSenderId(c.getSenderUserId());
                selfConversation.setLastMsgId(c.getLatestMessageId());
                selfConversation.setLastMsgUid(c.getLatestMessageUId());
                selfConversation.setAvatarUrl(c.getPortraitUrl());
                selfConversation.setConversationType(c.getConversationType());

                // Both row kinds derive their display date from the same sent time, using
                // DateFormatter.
                String formatTime = DateFormatter.formatTime(c.getSentTime());
                selfConversation.setFormatDate(formatTime);
                //未读数
                selfConversation.setUnReadNum(c.getUnreadMessageCount());
                if (Intrinsics.areEqual(c.getSenderUserId(), "10001")) {
                    String nickName = AppUtils.appContext.getString(R.string.gz);
                    selfConversation.setNickName(nickName);
                    // Type 0 marks this system row; private rows below use type 2.
                    selfConversation.setType(0);

                    MessageContent messageContent = c.getLatestMessage();
                    // The continue drops the already-populated row without adding it to the
                    // result.
                    if (messageContent == null || !(messageContent instanceof SystemCustomMessage)) {
                        continue;
                    }
                    SystemCustomMessage customMessage = (SystemCustomMessage) messageContent;
                    // getSystemMessageText can post a bus event for the "verify" type, so building
                    // the list can fire that event as a side effect.
                    String content = instance.getSystemMessageText(customMessage);
                    selfConversation.setImContent(content);
                    selfConversations.add(selfConversation);
                }
            } else if (Conversation.ConversationType.PRIVATE == c.getConversationType()) {

                SelfConversation selfConversation = new SelfConversation();
                // Private rows are keyed by the peer (targetId). msgSenderId keeps who sent the
                // latest message, and the gift branch compares that sender with the current user.
                selfConversation.setUserId(c.getTargetId());
                selfConversation.setTime(c.getSentTime());
                selfConversation.setType(2);
                selfConversation.setMsgSenderId(c.getSenderUserId());
                selfConversation.setUnReadNum(c.getUnreadMessageCount());
                selfConversation.setLastMsgId(c.getLatestMessageId());
                selfConversation.setLastMsgUid(c.getLatestMessageUId());
                selfConversation.setConversationType(c.getConversationType());
                String formatTime = DateFormatter.formatTime(c.getSentTime());
                selfConversation.setFormatDate(formatTime);
                selfConversation.setNoDisturb(c.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);

                // Maps the send state to a status code: FAILED gives 1 and SENDING gives 2. A null
                // state or any other value gives 0.
                int t;
                Message.SentStatus sentStatus = c.getSentStatus();
                if (sentStatus == null) {
                    t = 0;
                } else {
                    switch (sentStatus) {
                        case FAILED:
                            t = 1;
                            break;
                        case SENDING:
                            t = 2;
                            break;
                        default:
                            t = 0;
                    }

                }
                selfConversation.setStatus(t);

                // Stays empty when there is no latest message, no gift status or no gift content
                CharSequence imContent = "";
                // The labeled block lets any missing piece exit with break summary, leaving
                // imContent empty while still adding the row. The try converts any Throwable into
                // a Result failure, so one bad message blanks only its own summary and does not
                // abort the list.
                summary:
                {
                    Object result;
                    try {
                        MessageContent messageContent2 = c.getLatestMessage();
                        if (messageContent2 == null) {
                            break summary;
                        }
                        CharSequence string;
                        // The order of the instanceof checks decides the summary. Image, GIF and
                        // charge-image messages share one string; unmatched types fall through to
                        // the unknown-message string near the end.
                        if (messageContent2 instanceof TextMessage) {
                            string = "";
                            if ((messageContent2 instanceof TextMessage)) {
                                String content = ((TextMessage) messageContent2).getContent();
                                string = content;
                                if (content == null) {
                                    string = "";
                                }
                            }
                        } else if (messageContent2 instanceof ImageMessage) {
                            string = AppUtils.appContext.getString(R.string.rc_conversation_summary_content_image);
                        } else if (messageContent2 instanceof GIFMessage) {
                            string = AppUtils.appContext.getString(R.string.rc_conversation_summary_content_image);
                        } else if (messageContent2 instanceof VideoChatStatusMsg) {
                            string = AppUtils.appContext.getString(R.string.z9);
                        } else if (messageContent2 instanceof GiftChatMsg) {
                            // Without a "gift_status" entry in the latest expansion, the summary
                            // stays empty.
                            String giftStatus = (String) c.getLatestExpansion().get("gift_status");

                            if (giftStatus == null) {
                                break summary;
                            }
                            // isSelf is true when the latest message was sent by the logged-in
                            // user. It selects which side's wording buildStatusText uses.
                            boolean isSelf = Intrinsics.areEqual(c.getSenderUserId(), UserSession.current.getUserId());

                            MsgContentExt msgContentExt = null;
                            try {
                                String extra = ((GiftChatMsg) messageContent2).getExtra();
                                if (extra == null) {
                                    extra = "";
                                }
                                // A parse failure is logged and msgContentExt stays null, so gain
                                // and cost both fall back to "".
                                msgContentExt = JsonUtils.fromJson(extra, MsgContentExt.class);
                            } catch (Exception e) {
                                AppLogger.backend.getLogger().error(TAG, "extra parse error, e:" + e.getMessage(), e);
                            }
                            String gain = "";
                            if (msgContentExt != null) {
                                gain = msgContentExt.getGain();
                            }
                            if (gain == null) {
                                gain = "";
                            }
                            String cost = "";
                            if (msgContentExt != null) cost = msgContentExt.getCost();
                            if (cost == null) {
                                cost = "";
                            }

                            final GiftChatMessageContent messageContent3 = ((GiftChatMsg) messageContent2).getContent();

                            if (messageContent3 == null) {
                                break summary;
                            }
                            long giftExpiredTime = messageContent3.getGiftExpiredTime();
                            // Integer division: a duration of 7200 becomes 2 and 5400 becomes 1.
                            // buildStatusText uses this value only in the "expired" texts.
                            int giftExpiredDuration = messageContent3.getGiftExpiredDuration() / 3600;
                            String giftName = messageContent3.getGiftName();

                            if (giftName == null) {
                                giftName = "";
                            }

                            // Flag 128 makes the helper force dynamicExpandVisible to false
                            // (already false here). Bit 256 is not set, so isBagGift passes
                            // through unchanged.
                            string = buildStatusTextWithDefaults(instance, isSelf, giftStatus, gain, cost,
                                    giftExpiredTime, giftExpiredDuration, giftName,
                                    false, messageContent3.isBagGift(), 128);
                        } else if (messageContent2 instanceof ChargeImageMessage) {
                            string = AppUtils.appContext.getString(R.string.rc_conversation_summary_content_image);
                        } else if (messageContent2 instanceof InviteSendGiftMsg) {
                            string = AppUtils.appContext.getString(R.string.kw);

                        } else if (messageContent2 instanceof ImReplyNoticeMsg) {
                            string = "";
                            if ((messageContent2 instanceof ImReplyNoticeMsg)) {
                                final ReplyNotice content = ((ImReplyNoticeMsg) messageContent2).getContent();
                                if (content != null) {
                                    String content1 = content.getContent();
                                    string = content1 == null ? "" : content1;
                                }

                            }

                        } else if (!(messageContent2 instanceof ImGoOnlineNoticeMsg)) {
                            string = AppUtils.appContext.getString(R.string.rc_message_unknown);
                        } else {
                            string = "";
                            if ((messageContent2 instanceof ImGoOnlineNoticeMsg)) {
                                final GoOnlineNotice content = ((ImGoOnlineNoticeMsg) messageContent2).getContent();
                                if (content != null) {
                                    String content1 = content.getContent();
                                    string = content1 == null ? "" : content1;
                                }

                            }
                        }

                        result = string;
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    // On failure imContent keeps "" and the exception is logged along with the
                    // text that appendMessage builds.
                    final Throwable exceptionOrNull = exceptionOf(result);
                    if (exceptionOrNull == null) {
                        imContent = (CharSequence) result;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("getMessageContent, it:");

                        String message = ExceptionMessageKt.appendMessage(exceptionOrNull, sb);
                        AppLogger.backend.getLogger().error(TAG, message, exceptionOrNull);
                    }
                }
                selfConversation.setImContent(imContent);
                selfConversations.add(selfConversation);
            }
        }
        // Clearing here means the next build sees only conversations added after this call.
        conversations.clear();
        return CollectionsKt.toList(selfConversations);
    }

    /**
     * 动态构建状态文本（简化调用）
     */
    public static SpannableStringBuilder buildStatusTextWithDefaults(MessageListFlow $self, boolean isSelf, String giftStatus, String gain, String cost,
                                                                     long expiredTime, int expiredDuration, String giftName,
                                                                     boolean dynamicExpandVisible, Boolean isBagGift, int use) {
        // Bits in use override arguments: 128 forces dynamicExpandVisible to false, and 256 forces
        // isBagGift to FALSE. For example, use = 384 applies both overrides, while use = 0 passes
        // both values through.
        if ((use & 128) != 0) {
            dynamicExpandVisible = false;
        }
        if ((use & 256) != 0) isBagGift = Boolean.FALSE;
        return $self.buildStatusText(isSelf, giftStatus, gain, cost,
                expiredTime, expiredDuration, giftName,
                dynamicExpandVisible, isBagGift);
    }

    /**
     * 构建礼物状态文本
     */
    public final SpannableStringBuilder buildStatusText(boolean isSelf, String giftStatus, String gain, String cost,
                                                        long expiredTime, int expiredDuration, String giftName,
                                                        boolean dynamicExpandVisible, Boolean isBagGift) {

        // Any Throwable in the branches below, including a null giftStatus reaching the switch, is
        // caught and yields an empty builder.
        try {
            switch (giftStatus) {
                case "received":
                    if (isSelf) {
                        // The prefix is always empty, so only the formatted gift text reaches the
                        // builder. The length checks skip appending empty pieces.
                        SpannableString prefix = new SafeSpannableString("");
                        SpannableStringBuilder builder = new SpannableBuilder();
                        SpannableStringBuilder giftText = new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.bz), giftName));
                        if (prefix.length() != 0) {
                            builder.append(prefix);
                        }
                        SpannableString suffix = new SafeSpannableString(giftText);
                        if (suffix.length() != 0) {
                            builder.append(suffix);
                        }
                        return builder;
                    } else {
                        // The tag is formatted into the text as a placeholder. Each occurrence is
                        // then covered by a CenteredImageSpan, so the drawable is drawn in place
                        // of the tag characters.
                        String tag = "GIFT_GIFT_POINT_IMAGE_TAG";
                        Context context = AppUtils.appContext;
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.sh);
                        // Both dimensions use the same scaled value of 22, so the icon is square
                        // regardless of the drawable's own size.
                        drawable.setBounds(0, 0, PayUtilsKt.calculateScale(22, null, 1), PayUtilsKt.calculateScale(22, null, 1));
                        String msgTxt = String.format(AppUtils.appContext.getString(R.string.c1), tag, gain);
                        SpannableMessageBuilder wordtoSpan = new SpannableMessageBuilder(msgTxt);
                        if (!TextUtils.isEmpty(tag)) {
                            int indexOfTag = 0;
                            // The search restarts just past each match, so every occurrence gets
                            // its own span; the loop ends when indexOf returns -1. For example,
                            // with the 25-character tag found at index 5, the next search starts
                            // at 30.
                            while (indexOfTag != -1) {
                                indexOfTag = wordtoSpan.toString().indexOf(tag.toString(), indexOfTag);
                                if (indexOfTag != -1) {
                                    CenteredImageSpan span = new CenteredImageSpan(drawable, 4);
                                    int endIndex = indexOfTag + tag.length();
                                    if (indexOfTag < endIndex)
                                        wordtoSpan.setSpan(span, indexOfTag, endIndex, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    indexOfTag += tag.length();
                                }
                            }
                        }
                        wordtoSpan.applyStyle(msgTxt, ActionDispatcher.FACTORY_10);
                        wordtoSpan.applyStyle(gain, ModeFunction.MODE_9);
                        wordtoSpan.applyStyle(gain, ActionDispatcher.FACTORY_11);
                        return wordtoSpan;
                    }

                case "sent":
                    if (isSelf) {
                        SpannableString prefix = new SafeSpannableString("");
                        SpannableStringBuilder builder = new SpannableBuilder();
                        SpannableStringBuilder giftText = new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.c5), giftName));
                        if (prefix.length() != 0) {
                            builder.append(prefix);
                        }
                        SpannableString suffix = new SafeSpannableString(giftText);
                        if (suffix.length() != 0) {
                            builder.append(suffix);
                        }
                        return builder;
                    } else {
                        // java.util.Date takes milliseconds, so expiredTime is scaled by 1000; for
                        // example, 60 becomes 60000. The text is formatted in the default locale
                        // and time zone.
                        String timeStr = new SimpleDateFormat("HH:mm dd/MM", Locale.getDefault()).format(new Date(expiredTime * 1000));
                        // Both branches build the same text and differ only in the first argument
                        // passed to applyStyle and in the style used. Both current callers pass
                        // flag 128, so they always take the else branch.
                        if (dynamicExpandVisible) {
                            SpannableMessageBuilder wordtoSpan = new SpannableMessageBuilder(String.format(AppUtils.appContext.getString(R.string.c2), timeStr));
                            wordtoSpan.applyStyle(timeStr, ActionDispatcher.FACTORY_9);
                            return wordtoSpan;
                        } else {
                            String msg = String.format(AppUtils.appContext.getString(R.string.c2), timeStr);
                            SpannableMessageBuilder wordtoSpan = new SpannableMessageBuilder(msg);
                            wordtoSpan.applyStyle(msg, ModeFunction.MODE_8);
                            return wordtoSpan;
                        }
                    }

                case "expired":
                    if (isSelf) {
                        // Bag gifts get a fixed string. Other gifts format the hour count, the
                        // gem-image tag and the cost, in that argument order.
                        if (Intrinsics.areEqual(isBagGift, Boolean.TRUE)) {
                            return new SpannableMessageBuilder(AppUtils.appContext.getString(R.string.c4));
                        } else {
                            String tag = "GIFT_DESC_GEMS_IMAGE_TAG";
                            Context context = AppUtils.appContext;
                            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nh);
                            // Unlike the "received" icon, this one keeps the drawable's intrinsic
                            // size.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            String msgTxt = String.format(AppUtils.appContext.getString(R.string.c3),
                                    expiredDuration, tag, cost);
                            SpannableMessageBuilder wordtoSpan = new SpannableMessageBuilder(msgTxt);
                            if (!TextUtils.isEmpty(tag)) {
                                int indexOfTag = 0;
                                while (indexOfTag != -1) {
                                    indexOfTag = wordtoSpan.toString().indexOf(tag.toString(), indexOfTag);
                                    if (indexOfTag != -1) {
                                        // Each tag occurrence gets its own DrawableSpan; the loop
                                        // advances past each match exactly as in the "received"
                                        // branch.
                                        DrawableSpan span = new DrawableSpan(drawable);
                                        int endIndex = indexOfTag + tag.length();
                                        if (indexOfTag < endIndex)
                                            wordtoSpan.setSpan(span, indexOfTag, endIndex, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        indexOfTag += tag.length();
                                    }
                                }
                            }
                            return wordtoSpan;
                        }
                    } else {
                        // The other side's text shows only the hour count.
                        return new SpannableMessageBuilder(String.format(AppUtils.appContext.getString(R.string.c0), expiredDuration));
                    }

                // Any status other than received, sent or expired yields empty text.
                default:
                    return new SpannableStringBuilder("");
            }
        } catch (Throwable e) {
            if (exceptionOf(ResultKt.createFailure(e)) != null) {
                return new SpannableStringBuilder("");
            }
            return new SpannableStringBuilder("");
        }
    }


    /**
     * Applies the same per-type summary rules as buildSelfConversations, but to a single Message
     * and its own expansion. Unlike the list path, CallPublicChatMsg gets an empty summary instead
     * of the unknown-message string.
     */
    public final CharSequence getMessageSummary(Message message) {

        MessageContent messageContent = message.getContent();

        // A message without content returns "" at once, without logging.
        if (messageContent == null) return "";
        Object resultDrawable = "";
        Object result;
        try {
            if (messageContent instanceof TextMessage) {
                resultDrawable = "";
                if ((messageContent instanceof TextMessage)) {
                    String content = ((TextMessage) messageContent).getContent();
                    resultDrawable = content == null ? "" : content;
                }
            } else if (messageContent instanceof ImageMessage) {
                resultDrawable = AppUtils.appContext.getString(R.string.rc_conversation_summary_content_image);
            } else if (messageContent instanceof GIFMessage) {
                resultDrawable = AppUtils.appContext.getString(R.string.rc_conversation_summary_content_image);
            } else if (messageContent instanceof VideoChatStatusMsg) {
                resultDrawable = AppUtils.appContext.getString(R.string.z9);
            } else if (messageContent instanceof GiftChatMsg) {
                String giftStatus = (String) message.getExpansion().get("gift_status");

                // These early returns of "" bypass the Result handling and logging below.
                if (giftStatus == null) return "";
                else {
                    boolean isSelf = Intrinsics.areEqual(message.getSenderUserId(), UserSession.current.getUserId());

                    MsgContentExt msgContentExt = null;
                    try {
                        String extra = ((GiftChatMsg) messageContent).getExtra();
                        if (extra == null) {
                            extra = "";
                        }
                        msgContentExt = JsonUtils.fromJson(extra, MsgContentExt.class);
                    } catch (Exception e) {
                        AppLogger.backend.getLogger().error(TAG, "extra parse error, e:" + e.getMessage(), e);
                    }
                    String gain = "";
                    if (msgContentExt != null) {
                        gain = msgContentExt.getGain();
                    }
                    if (gain == null) {
                        gain = "";
                    }
                    String cost = "";
                    if (msgContentExt != null) cost = msgContentExt.getCost();
                    if (cost == null) {
                        cost = "";
                    }

                    final GiftChatMessageContent messageContent3 = ((GiftChatMsg) messageContent).getContent();

                    if (messageContent3 == null) return "";
                    else {
                        long giftExpiredTime = messageContent3.getGiftExpiredTime();
                        int giftExpiredDuration = messageContent3.getGiftExpiredDuration() / 3600;
                        String giftName = messageContent3.getGiftName();

                        if (giftName == null) {
                            giftName = "";
                        }

                        // The result is a SpannableStringBuilder, so the summary can carry image
                        // and style spans rather than plain text.
                        resultDrawable = buildStatusTextWithDefaults(this, isSelf, giftStatus, gain, cost,
                                giftExpiredTime, giftExpiredDuration, giftName,
                                false, messageContent3.isBagGift(), 128);

                    }
                }
            } else if (messageContent instanceof ChargeImageMessage) {
                resultDrawable = AppUtils.appContext.getString(R.string.rc_conversation_summary_content_image);
            } else if (messageContent instanceof InviteSendGiftMsg) {
                resultDrawable = AppUtils.appContext.getString(R.string.kw);

            } else if (!(messageContent instanceof CallPublicChatMsg)) {
                if (messageContent instanceof ImReplyNoticeMsg) {
                    resultDrawable = "";
                    if ((messageContent instanceof ImReplyNoticeMsg)) {
                        final ReplyNotice content = ((ImReplyNoticeMsg) messageContent).getContent();
                        if (content != null) {
                            String content1 = content.getContent();
                            resultDrawable = content1 == null ? "" : content1;
                        }

                    }

                } else if (!(messageContent instanceof ImGoOnlineNoticeMsg)) {
                    resultDrawable = AppUtils.appContext.getString(R.string.rc_message_unknown);
                } else {
                    resultDrawable = "";
                    if ((messageContent instanceof ImGoOnlineNoticeMsg)) {
                        final GoOnlineNotice content = ((ImGoOnlineNoticeMsg) messageContent).getContent();
                        if (content != null) {
                            String content1 = content.getContent();
                            resultDrawable = content1 == null ? "" : content1;
                        }

                    }
                }

            }


            result = resultDrawable;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // On failure the summary stays "", so callers always receive a non-null CharSequence.
        Object summary = "";
        final Throwable exceptionOrNull = exceptionOf(result);
        if (exceptionOrNull == null) {
            summary = result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("getMessageContent, it:");

            String logMessage = ExceptionMessageKt.appendMessage(exceptionOrNull, sb);
            AppLogger.backend.getLogger().error(TAG, logMessage, exceptionOrNull);
        }

        // The summary is either a String or a span builder, and both are CharSequence.
        return (CharSequence) summary;
    }

    /**
     * Returns the default message string when the content, its type or a known type is missing.
     * For a known type it returns that type's text, or "" when its part of the content is absent.
     */
    public final String getSystemMessageText(SystemCustomMessage customMessage) {
        if (customMessage == null) {
            return "";
        }
        SystemCustomMessageContent content = customMessage.getContent();
        // A null content gives a null type, which leads to the default message string.
        String type = content != null ? content.getType() : null;
        String typeText = null;
        if (type == null)
            return AppUtils.appContext.getString(R.string.rc_default_message);
        switch (type) {
            //type为push
            case "push": {
                SystemCustomMessageContent content2 = customMessage.getContent();
                Push push = content2 != null ? content2.getPush() : null;
                if (push != null) {
                    typeText = push.getContent();
                }
                break;
            }
            //type为level
            case "level": {
                SystemCustomMessageContent content2 = customMessage.getContent();
                Level level = content2 != null ? content2.getLevel() : null;
                if (level != null) {
                    typeText = level.getDesc();
                }
                break;
            }
            case "verify":
                // Each call for a "verify" message posts an "update" event with TRUE and the
                // current time. This happens whenever the text is computed, including during list
                // building.
                EventBus eventBus = ModuleMarkerB.eventBus;
                eventBus.events.post(new BusEvent("update", Boolean.TRUE, System.currentTimeMillis()));
                SystemCustomMessageContent content1 = customMessage.getContent();
                Verify verify = content1 != null ? content1.getVerify() : null;
                if (verify != null) {
                    typeText = verify.getDesc();
                }
                break;
            case "report":
                SystemCustomMessageContent content2 = customMessage.getContent();

                // "report" and "feedback" both use FeedbackReport and show its reply content, but
                // read it from different fields of the content.
                FeedbackReport report = content2 != null ? content2.getReport() : null;
                if (report != null) {
                    typeText = report.getReplyContent();
                }
                break;
            case "withdraw":
                SystemCustomMessageContent content3 = customMessage.getContent();
                Withdraw withdraw = content3 != null ? content3.getWithdraw() : null;
                if (withdraw != null) {
                    typeText = withdraw.getReplyContent();
                }
                break;
            case "feedback":
                SystemCustomMessageContent content4 = customMessage.getContent();
                FeedbackReport feedback = content4 != null ? content4.getFeedback() : null;
                if (feedback != null) {
                    typeText = feedback.getReplyContent();
                }
                break;
            default:
                return AppUtils.appContext.getString(R.string.rc_default_message);
        }
        // A null typeText from a known type becomes "", unlike an unknown type, which returns the
        // default string.
        return typeText == null ? "" : typeText;
    }
}
