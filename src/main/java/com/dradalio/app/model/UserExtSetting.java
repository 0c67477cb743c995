/*
 * Lists three settings for video request, message and likes pushes, each with the string tag that
 * getTag returns.
 */
package com.dradalio.app.model;

public enum UserExtSetting {
    VIDEO_REQUEST("dis_push_video_request"),
    MESSAGE("dis_push_message"),
    LIKES("dis_push_likes");

    private final String tag;

    UserExtSetting(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
