/*
 * Fetches tick info for the view model's target and publishes its hot score to hotScore, falling
 * back to "0.0" when nothing comes back.
 */
package app.chat.session

import com.dradalio.app.repo.im.KeepAliveRepo

class HotTickCoroutine(private val vm: ChatViewModel) {

    suspend operator fun invoke() {
        val targetId = vm.targetId

        val hotTick = KeepAliveRepo.imTickInfo(targetId ?: "")

        val hotScoreText = hotTick?.hot ?: "0.0"
        vm.hotScore.setValue(hotScoreText)
    }
}
