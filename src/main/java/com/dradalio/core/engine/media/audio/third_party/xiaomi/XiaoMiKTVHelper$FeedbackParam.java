/*
 * Two feedback switch states whose public value field holds 1 for open and 0 for close.
 */
package com.dradalio.core.engine.media.audio.third_party.xiaomi;

public enum XiaoMiKTVHelper$FeedbackParam {
    open(1),
    close(0);

    public final int value;

    private XiaoMiKTVHelper$FeedbackParam(final int value) {
        this.value = value;
    }
}
