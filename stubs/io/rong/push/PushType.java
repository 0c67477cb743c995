package io.rong.push;

/** Stand-in for the IM SDK (not served): the channel a push came through. */
public enum PushType {
    RONG, GOOGLE_FCM, HUAWEI, XIAOMI
}
