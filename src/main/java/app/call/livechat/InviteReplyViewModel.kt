/*
 * Holds the invite-reply dialog's texts, its lazily resolved ids and its call context, which the
 * accept, accept-failed and never tasks read through their owner reference. sendRejectByAnchor
 * reports a rejection by sending both a video-match tick and a common event.
 */
package app.call.livechat

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import kotlinx.coroutines.launch
import coroutine.newScope
import kotlinx.coroutines.Dispatchers
import app.flow.createLiveData
import app.frame.live.observeWith
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.storage2.UserSession
import app.upload2.PackageInfos
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.repo.im.KeepAliveRepo

class InviteReplyViewModel() : BaseViewModel(){
    val anchorId  = lazy { PackageInfos.getVersionName() }
    val selfId = lazy { UserSession.getSelfId() }
    @JvmField
    var replyText = StringLiveData("")
    var rejectText = StringLiveData("")
    var acceptText = StringLiveData("")
    var neverText = StringLiveData("")
    val sending = BooleanLiveData(false)
    var channel = ""
    var roomTag = ""
    var source = ""
    fun sendRejectByAnchor() {
        // The tick runs on the IO dispatcher inside viewModelScope, so clearing the view model
        // cancels it. The event request below starts right away without waiting for it.
        viewModelScope.launch(Dispatchers.IO) {
            KeepAliveRepo.videoMatchTick(
                KeepAliveRepo.VideoMatchTickAction.INVITE_NO,
                selfId.value, anchorId.value, "", "", "",
                roomTag, channel, source
            )
        }
        // The event name is sent as-is with the dialog's source as its value; an unset source goes
        // out empty.
        val pair = "reject_by_anchor_not_accept" to source
        val responseLiveData =
            ApiServiceFactory.getService(MiscApi::class.java)
                .collectCommonEvent(pair.first, pair.second);
        responseLiveData.createLiveData().observeWith(newScope())
    }
}
