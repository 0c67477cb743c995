/*
 * Fetches a user's profile into the userInfo live value and also pushes each result to
 * UserInfoManager for that uid. busy is the flag that LiveCallInterceptor claims and clears around
 * its free-call prompt.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.launch
import app.frame.live.observe
import app.im.UserInfoManager
import app.net.service.UserApi
import app.base.BaseViewModel
import com.dradalio.app.model.UserInfo
import com.dradalio.app.sns.feature.frame.network.model.NLive
import like.LikeRepository
import java.util.concurrent.atomic.AtomicBoolean

class UserInfoViewModel : BaseViewModel() {
    var repo = LikeRepository()
    /**
     * True while a free-call prompt is open. LiveCallInterceptor claims it with getAndSet and
     * clears it when the popup is dismissed.
     */
    var busy = AtomicBoolean()
    var userInfo = NLive<UserInfo>()

    fun loadUserInfo(targetUid: String): BaseBinder<UserInfo> {
        val ld = ApiServiceFactory.create(UserApi::class.java).getUserProfile(targetUid, null, 0)
        val binder =  FlowLiveBinder(ld, userInfo)
        binder.observe {
            // Runs for every value the binder delivers and stores it under targetUid.
            UserInfoManager.updateUserInfo(targetUid, it, true)
        }
        return binder.launch(viewModelScope)
    }
}
