/*
 * Sends one keep-alive video-match tick for a cancelled invite, taking the ids and call context
 * from the owning cancel view model.
 */
package app.call.livechat

import com.dradalio.app.repo.im.KeepAliveRepo

/**
 * Reports the INVITE_CANCEL video-match tick for [InviteCancelViewModel].
 */
class CancelInviteTask(private val owner: InviteCancelViewModel) {
    suspend fun run() {
        // Reading selfId.value and anchorId.value runs their lazy initializers on first use; unset
        // context fields go out as empty strings.
        KeepAliveRepo.videoMatchTick(
            KeepAliveRepo.VideoMatchTickAction.INVITE_CANCEL,
            owner.selfId.value, owner.anchorId.value, "", "", "",
            owner.roomTag, owner.channel, owner.source,
        )
    }
}
