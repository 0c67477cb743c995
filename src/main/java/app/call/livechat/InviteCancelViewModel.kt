/*
 * Holds the invite-cancel dialog's text and call context, which CancelInviteTask reads when it
 * reports the cancellation.
 */
package app.call.livechat

import app.base.BaseViewModel
import app.livedata.StringLiveData
import app.storage2.UserSession
import app.upload2.PackageInfos

class InviteCancelViewModel() : BaseViewModel() {
    /**
     * Computed on the first .value read and then cached.
     */
    val anchorId = lazy { PackageInfos.getVersionName() }
    val selfId = lazy { UserSession.getSelfId() }
    @JvmField
    var inviteText = StringLiveData("")
    var channel = ""
    var roomTag = ""
    var source = ""

}
