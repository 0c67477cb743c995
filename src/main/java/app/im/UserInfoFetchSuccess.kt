/*
 * Success callback for a user-info fetch. It logs the response, optionally writes it into
 * UserInfoManager, and then resumes the waiting coroutine with the user, which may be null.
 */
package app.im

import com.dradalio.app.model.UserInfo
import app.log2.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UserInfoFetchSuccess(
    private val uid: String,
    private val shouldCache: Boolean,
    private val continuation: CancellableContinuation<UserInfo?>
) : (UserInfo?) -> Unit {

    /**
     * Cache writes happen before resuming, so the caller already sees the updated cache when it
     * continues.
     */
    override fun invoke(user: UserInfo?) {
        "getUserInfoFromNet uid:$uid, response user:$user".let { msg ->
            AppLogger.debug("UserInfoManager", msg)
        }
        // A non-null user goes into userCache under uid, but updateUserInfo is called even when
        // user is null.
        if (shouldCache) {
            user?.let {
                UserInfoManager.userCache[uid] = it
            }
            UserInfoManager.updateUserInfo(uid, user, true)
        }

        // 返回结果
        continuation.resume(user)
    }
}
