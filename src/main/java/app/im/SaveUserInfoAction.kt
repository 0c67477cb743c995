/*
 * Saves the given UserInfo through the DAO as is, merging nothing from any cached record.
 */
package app.im

import app.gift.UserDao
import com.dradalio.app.model.UserInfo

class SaveUserInfoAction(private val userInfo: UserInfo) {
    suspend operator fun invoke(userDao: UserDao) {
        userDao.saveUserInfo(userInfo)
    }
}
