/*
 * Sends a CANCEL tick with this view model's user, channel, sex and orientation, and role "anchor"
 * or "user" from isAnchor.
 */
package app.viewmodel2

import com.dradalio.app.repo.im.KeepAliveRepo

/**
 * 通知服务端取消当前视频匹配
 */
suspend fun VideoMatchViewModel2.keepAliveTickCoroutine(
) {
    KeepAliveRepo.videoMatchTick(
        KeepAliveRepo.VideoMatchTickAction.CANCEL,
        userId, channelId,
        if (isAnchor) "anchor" else "user", sex, sexualOrientation
    )
}
