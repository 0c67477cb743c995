/*
 * Coroutine body that posts a UserInfo to holder.userInfo. When both sex and age are given, it
 * builds one locally with a PASS or INIT verify status. Otherwise it posts the info
 * UserInfoManager returns for userId.
 */
package app.call.livechat

import app.im.UserInfoManager
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.UserVerifyStatus
import kotlinx.coroutines.CoroutineScope

internal class UserInfoLoadLambda(
    private val sex: String,
    private val age: String,
    private val userId: String,
    private val holder: IncomingCallViewModel,
    private val isVerifyPass: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sex.isNotEmpty() && age.isNotEmpty()) {
            holder.userInfo.postValue(UserInfo().apply {
                verifyStatus = if (isVerifyPass) {
                    UserVerifyStatus.PASS.getStatus()
                } else {
                    UserVerifyStatus.INIT.getStatus()
                }
                // The this@ labels are needed because inside apply the bare names refer to
                // UserInfo's own age and sex.
                age = this@UserInfoLoadLambda.age
                sex = this@UserInfoLoadLambda.sex
            })
        } else {
            holder.userInfo.postValue(UserInfoManager.getUserInfo(userId))
        }
    }
}
