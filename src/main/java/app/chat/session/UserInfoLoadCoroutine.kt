/*
 * Fills the chat header from a first user-info lookup (avatar, name, and an item inserted at list
 * index 0), then sets textState even if nothing was inserted. It repeats the lookup with true and
 * stores that result in userInfo, showing a toast when it is null.
 */
package app.chat.session

import app.im.UserInfoManager
import app.util.showToastResFromObject
import com.dradalio.app.R
import kotlinx.coroutines.CoroutineScope

class UserInfoLoadCoroutine(private val vm: ChatViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val targetId = vm.targetId

        var userInfo = UserInfoManager.getUserInfo(targetId)

        vm.emptyState.setValue(userInfo?.avatar)
        vm.targetName = userInfo?.nickname ?: ""
        userInfo?.let {
            vm.messageList.insert(0, it)
        }
        vm.textState.setValue(true)

        userInfo = UserInfoManager.getUserInfo(vm.targetId, true)
        if (userInfo == null) {
            scope.showToastResFromObject(R.string.yv)
        }
        vm.userInfo.setValue(userInfo)
    }
}
