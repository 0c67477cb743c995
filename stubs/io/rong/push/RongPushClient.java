package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/** Stand-in for the IM SDK's push client (the SDK is not served): holds the push settings; no push service is reached. */
public final class RongPushClient {
    private static PushConfig pushConfig;

    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE,
        PUBLIC_SERVICE, PUSH_SERVICE, ULTRA_GROUP, ENCRYPTED, RTC_ROOM
    }

    private RongPushClient() {
    }

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }
}
