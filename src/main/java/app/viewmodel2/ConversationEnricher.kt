/*
 * Fetches simple user info for a comma-joined id string and copies nickname, avatar and VIP flag
 * onto the view model's matching conversations, bridging the callback-style request into a
 * suspending call.
 */
package app.viewmodel2

import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.frame.live.launchIn
import app.frame.live.onError
import app.frame.live.onSuccess
import app.im.EmptyUserMapHandler
import app.im.UserInfoListHandler
import app.net.service.UserApi
import com.dradalio.app.model.SimpleUserInfo
import kotlinx.coroutines.suspendCancellableCoroutine

object ConversationEnricher {
    /**
     * 批量查询会话中用户的昵称、头像和 VIP 信息，并更新到 SelfConversation 对象中。
     */
    suspend fun enrich(userIds: StringBuilder, viewModel: IMViewModel) {
        // Suspends until the success or error handler, each given this continuation, resumes it.
        val userInfoMap = suspendCancellableCoroutine<HashMap<String, SimpleUserInfo>?> { its ->
            var mutable = LiveDataFactory.createLiveData(ApiServiceFactory.getService(UserApi::class.java).getUserInfoLists(userIds.toString(), "simple"))
            mutable.onSuccess(onSuccess = UserInfoListHandler(its, false))
            mutable.onError(onError = EmptyUserMapHandler(its))
            mutable.launchIn()
        }
        viewModel.conversations.value?.forEach { item ->
            val user = userInfoMap?.get(item.userId)
            user?.let {
                // Only conversations whose type is not 0 are changed; a null nickname or avatar
                // becomes an empty string.
                if (item.type != 0) {
                    item.nickName = it.nickname ?: ""
                    item.avatarUrl = it.avatar ?: ""
                    // VIP is true only for the exact string "true"; null or any other value gives
                    // false.
                    item.vipStatus = it.vip == "true"
                }
            }
        }
    }
}
