/*
 * Copies nickname, avatar, verifyStatus and vip from the incoming UserInfo onto the cached record
 * with the same uid, then saves it, so the other cached fields keep their values. With no cached
 * record, the incoming object is saved as is.
 */
package app.im

import app.gift.UserDao
import com.dradalio.app.model.UserInfo

class MergeUserInfoAction(private val userInfo: UserInfo) {
    suspend operator fun invoke(userDao: UserDao) {
        val cached = userDao.getUserInfo(userInfo.uid)
        if (cached?.nickname != userInfo.nickname) {
            cached?.nickname = userInfo.nickname
        }
        if (cached?.avatar != userInfo.avatar) {
            cached?.avatar = userInfo.avatar
        }
        if (cached?.verifyStatus != userInfo.verifyStatus) {
            cached?.verifyStatus = userInfo.verifyStatus
        }
        if (cached?.vip != userInfo.vip) {
            cached?.vip = userInfo.vip
        }
        userDao.saveUserInfo(cached ?: userInfo)
    }
}
