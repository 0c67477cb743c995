/*
 * Parcelable snapshot of the other party in a video call, so it can be passed between components.
 * The fake-video fields default to empty strings.
 */
package com.dradalio.app.model.call

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @desc : 视频通话的在线信息
 */
@Parcelize
data class CallOnlineInfo(
    val sid: String,
    val targetUid: String,
    val name: String,
    val avatar: String,
    /** 假视频的id */
    val fakeVideoId: String = "",
    /** 假视频的播放地址 */
    val fakeVideoUrl: String = ""
): Parcelable {

    /**
     * Prints every field, including both fake-video values.
     */
    override fun toString(): String {
        return "CallOnlineInfo(sid='$sid', targetUid='$targetUid', name='$name', avatar='$avatar', fakeVideoId='$fakeVideoId', fakeVideoUrl='$fakeVideoUrl')"
    }
}
