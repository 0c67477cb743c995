/*
 * Fetches tick info for the view model's target and publishes its hot score to hotScore, with
 * "0.0" as the fallback. Only when a real hot value came back is it also passed to
 * checkHotMessage.
 */
package app.chat.session

import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope

class HotTickFetchCoroutine(private val vm: ChatViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val targetId = vm.targetId

        val hotTick = KeepAliveRepo.imTickInfo(targetId ?: "")

        val hotScoreText = hotTick?.hot ?: "0.0"
        vm.hotScore.setValue(hotScoreText)

        hotTick?.hot?.let { vm.checkHotMessage(vm.targetId, it) }
    }
}
