/*
 * Sends one keep-alive video-match tick for an accepted invite, taking the ids and call context
 * from the owning reply view model.
 */
package app.call.livechat

import com.dradalio.app.repo.im.KeepAliveRepo

/**
 * Reports the INVITE_ACCEPT video-match tick for [InviteReplyViewModel].
 */
class AcceptInviteTask(private val owner: InviteReplyViewModel) {
    suspend fun run() {
        // The call context fields default to empty strings, so the owner's roomTag, channel and
        // source should be set before this runs.
        KeepAliveRepo.videoMatchTick(
            KeepAliveRepo.VideoMatchTickAction.INVITE_ACCEPT,
            owner.selfId.value, owner.anchorId.value, "", "", "",
            owner.roomTag, owner.channel, owner.source
        )
    }
}
