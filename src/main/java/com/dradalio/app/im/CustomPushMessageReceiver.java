/*
 * Routes Rong push callbacks. On arrival, video-match action messages are parsed and handed to
 * VideoMatchPushHelper, and everything else returns false. On click, only FCM notifications are
 * acted on. The checks run in order: private conversation, then a system message whose
 * conversation type maps to SYSTEM, then a text message whose JSON extra carries a type. Each
 * match opens MainActivity through MainActivityCreator with a jumpTo target and, for chats, a
 * targetId. Text-message types also report analytics.
 */
package com.dradalio.app.im;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.util.AppUtils;

import com.dradalio.app.model.alive.VideoMatchPushData;
import com.dradalio.app.model.alive.VideoMatchPushHelper;
import com.dradalio.app.model.im.bean.PushData;
import com.dradalio.app.ui.activity.main.MainActivityCreator;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import app.device.JsonUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import app.upload2.EventReporter;

public final class CustomPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        // Every field is read behind a null check, so building this log line cannot fail when the
        // message is null.
        Log.d("CustomPushMessageReceiver", "onNotificationMessageArrived objectName=" + (message != null ? message.getObjectName() : null) + " senderPortrait=" + (message != null ? message.getSenderPortrait() : null) + " pushType=" + pushType + " pushTitle=" + (message != null ? message.getPushTitle() : null) + " targetUserName=" + (message != null ? message.getTargetUserName() : null) + "  pushData=" + (message != null ? message.getPushData() : null) + " extra=" + (message != null ? message.getExtra() : null));
        /**
         * 如果不是匹配模块，直接返回false
         */
        if (Intrinsics.areEqual(message != null ? message.getObjectName() : null, "CU:VideoMatchActionMsg")) {
            // Only reached with a non-null message, because a null message gives a null object
            // name and fails the equality check. The push data is decoded from JSON into
            // VideoMatchPushData before dispatch.
            VideoMatchPushData pushData = JsonUtils.fromJson(message.getPushData(), VideoMatchPushData.class);
            VideoMatchPushHelper.INSTANCE.dispatcherActions(pushData);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onNotificationMessageClicked(final Context context, PushType pushType, final PushNotificationMessage message) {
        Log.d("CustomPushMessageReceiver", "onNotificationMessageClicked pushType=" + pushType + " pushTitle=" + (message != null ? message.getPushTitle() : null));

        /**
         * 只处理谷歌渠道（FCM）的点击
         */
        if (pushType != PushType.GOOGLE_FCM) {
            // Clicks from any other push channel return false without reading the message.
            return false;
        }

        //私信
        if ((message != null ? message.getConversationType() : null) == RongPushClient.ConversationType.PRIVATE) {
            // This check runs before the object-name checks, so a private message of any object
            // name opens the chat with the sender's id.
            MainActivityCreator.create()
                    .targetId(message.getSenderId())
                    .jumpTo("chat")
                    .start(AppUtils.appContext);
            return true;
        }

        //im的系统消息
        if (Intrinsics.areEqual(message != null ? message.getObjectName() : null, "CU:SystemMsg")) {
            // The push-side conversation type is mapped one to one onto the IM library's
            // Conversation.ConversationType so it can be compared below. A value not listed in the
            // switch throws NoWhenBranchMatchedException.
            Conversation.ConversationType conversationType = null;
            switch (message.getConversationType()) {
                case NONE:
                    conversationType = Conversation.ConversationType.NONE;
                    break;
                case PRIVATE:
                    conversationType = Conversation.ConversationType.PRIVATE;
                    break;
                case DISCUSSION:
                    conversationType = Conversation.ConversationType.DISCUSSION;
                    break;
                case GROUP:
                    conversationType = Conversation.ConversationType.GROUP;
                    break;
                case CHATROOM:
                    conversationType = Conversation.ConversationType.CHATROOM;
                    break;
                case CUSTOMER_SERVICE:
                    conversationType = Conversation.ConversationType.CUSTOMER_SERVICE;
                    break;
                case SYSTEM:
                    conversationType = Conversation.ConversationType.SYSTEM;
                    break;
                case APP_PUBLIC_SERVICE:
                    conversationType = Conversation.ConversationType.APP_PUBLIC_SERVICE;
                    break;
                case PUBLIC_SERVICE:
                    conversationType = Conversation.ConversationType.PUBLIC_SERVICE;
                    break;
                case PUSH_SERVICE:
                    conversationType = Conversation.ConversationType.PUSH_SERVICE;
                    break;
                case ENCRYPTED:
                    conversationType = Conversation.ConversationType.ENCRYPTED;
                    break;
                case RTC_ROOM:
                    conversationType = Conversation.ConversationType.RTC_ROOM;
                    break;
                case ULTRA_GROUP:
                    conversationType = Conversation.ConversationType.ULTRA_GROUP;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Only SYSTEM conversations open the system message screen. Any other mapped type
            // cannot match the text-message check below, since the object name differs, and ends
            // at the final return true.
            if (conversationType == Conversation.ConversationType.SYSTEM) {
                MainActivityCreator.create()
                        .jumpTo("system_msg")
                        .start(AppUtils.appContext);
                return true;
            }
        }

        //文本消息
        if (Intrinsics.areEqual(message != null ? message.getObjectName() : null, "RC:TxtMsg")) {
            // A text message with a null or empty extra skips this block and reaches the final
            // return true.
            if (message.getExtra() != null && !message.getExtra().isEmpty()) {
                // The extra is decoded as PushData JSON. Its type picks the screen and the number
                // sent as the type parameter of system_message_click.
                PushData pushData = JsonUtils.fromJson(message.getExtra(), PushData.class);
                String type = pushData.getType();
                if (type != null) {
                    switch (type) {
                        //对应1
                        case "like":
                            EventReporter.INSTANCE.reportPairs("system_message_click", new Pair[]{new Pair("type", String.valueOf(1))}, Boolean.valueOf(false));
                            MainActivityCreator.create()
                                    .jumpTo("who_like_me")
                                    .start(AppUtils.appContext);
                            return true;
                        //对应2
                        case "business":
                            EventReporter.INSTANCE.reportPairs("system_message_click", new Pair[]{new Pair("type", String.valueOf(2))}, Boolean.valueOf(false));
                            // Business clicks are only reported. No screen is opened, yet the
                            // method still returns true.
                            return true;
                        //对应3
                        case "online":
                            EventReporter.INSTANCE.reportPairs("system_message_click", new Pair[]{new Pair("type", String.valueOf(3))}, Boolean.valueOf(false));
                            // An online click needs a deep link. Without one, the event is still
                            // reported but the method returns false.
                            if (pushData.getDeepLink() == null || pushData.getDeepLink().isEmpty()) {
                                return false;
                            } else {
                                Uri uri = Uri.parse(pushData.getDeepLink());
                                if (uri == null) {
                                    return false;
                                } else {
                                    // The chat target is the user_id query parameter, replaced by
                                    // an empty string when absent and then passed through
                                    // Uri.decode before use as the targetId.
                                    String userId = uri.getQueryParameter("user_id");
                                    if (userId == null) {
                                        userId = "";
                                    }
                                    String target = Uri.decode(userId);
                                    MainActivityCreator.create()
                                            .targetId(target)
                                            .jumpTo("chat")
                                            .start(AppUtils.appContext);
                                }
                            }
                            return true;
                        //对应4
                        case "old":
                            // Like business clicks, old-type clicks are reported without any
                            // navigation.
                            EventReporter.INSTANCE.reportPairs("system_message_click", new Pair[]{new Pair("type", String.valueOf(4))}, Boolean.valueOf(false));
                            return true;
                    }
                }
                // A null type, or any type other than the four handled values, returns false.
                return false;
            }
        }
        // Reached by CU:SystemMsg clicks whose type is not SYSTEM, by text messages without an
        // extra, by any other object name and by a null message.
        return true;
    }
}
