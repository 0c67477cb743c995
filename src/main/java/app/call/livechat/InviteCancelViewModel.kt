package app.call.livechat

import app.base.BaseViewModel
import app.identity.CallIdentity
import app.livedata.StringLiveData
import app.storage2.UserSession
import app.util.AppUtils

class InviteCancelViewModel() : BaseViewModel() {
    /**
     * Lazy, so the ids are read on first use by a task rather than at construction.
     */
    val anchorId = lazy { CallIdentity.getAnchorId(AppUtils) }
    val selfId = lazy { UserSession.getSelfId() }
    var inviteText = StringLiveData("")
    var channel = ""
    var roomTag = ""
    var source = ""

}
