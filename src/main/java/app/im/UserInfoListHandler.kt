/*
 * Callback that turns a server user map into UserInfo records, optionally merging each into
 * UserInfoManager's cache without a full database save, then resumes the waiting coroutine with
 * the server map itself.
 */
package app.im

import com.dradalio.app.model.SimpleUserInfo
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.UserInfoLists
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UserInfoListHandler(
    private val continuation: CancellableContinuation<HashMap<String, SimpleUserInfo>?>,
    private val updateCache: Boolean,
) : (UserInfoLists?) -> Unit {
    override fun invoke(lists: UserInfoLists?) {
        val list = buildList {
            lists?.simple?.forEach { (uid, simple) ->
                UserInfo().apply {
                    this.uid = uid
                    this.avatar = simple.avatar
                    this.nickname = simple.nickname
                    // vip is true only for the exact string "true"; any other value, including
                    // null, gives false.
                    this.vip = simple.vip == "true"
                }.also { add(it) }
                    .also {
                        if (updateCache) {
                            UserInfoManager.updateUserInfo(uid, it, false)
                        }
                    }
            }
        }
        continuation.resume(lists?.simple)
    }

}
