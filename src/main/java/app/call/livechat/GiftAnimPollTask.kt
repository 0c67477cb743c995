package app.call.livechat

import kotlinx.coroutines.delay
import app.coroutine.util.CoroutineUtilsKt.isActiveScope
import kotlinx.coroutines.CoroutineScope
import com.dradalio.app.model.call.CallGiftSmallAnimDataHelper

/**
 * Polls [CallGiftSmallAnimDataHelper] for pending small-gift animations and
 * plays them when the banner view is idle. Runs while the scope is active,
 * checking every 500 ms.
 */
class GiftAnimPollTask(private val owner: GiftBannerViewModel) {
    /**
     * Loops until the scope is cancelled, waiting 500 ms between checks whether or not an
     * animation was played.
     */
    suspend fun run(scope: CoroutineScope) {
        while (isActiveScope(scope)) {
            try {
                // Peek before polling so an animation is dequeued only when the view exists and no
                // animator is running or started. Otherwise it stays queued for a later tick.
                if (CallGiftSmallAnimDataHelper.INSTANCE.peekAnim() != null && owner.giftView != null &&
                    (owner.animatorSet == null || !owner.animatorSet!!.isRunning && !owner.animatorSet!!.isStarted)
                ) {
                    GiftBannerViewModel.playGiftAnimation(
                        owner,
                        CallGiftSmallAnimDataHelper.INSTANCE.pollAnim()
                    )
                }
            } catch (e: Exception) {
                // Caught so one failed playback does not end the polling loop.
                e.printStackTrace()
            }
            delay(500)
        }
    }
}
