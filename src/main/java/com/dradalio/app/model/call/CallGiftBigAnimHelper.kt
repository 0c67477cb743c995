/*
 * Queues gifts received during a call and plays their large SVGA animations one at a time. addGift
 * filters and enqueues a gift, then checkAndPlay starts playback only when nothing is playing.
 * Each view's finish callback clears isPlaying and calls checkAndPlay again, so the queue drains
 * in order. All entry points share the object's lock.
 */
package com.dradalio.app.model.call

import android.app.Activity
import com.dradalio.app.model.gift.GiftEntity
import app.gift.dialog.GiftPreViewData
import app.gift.dialog.SvgaGiftItemView
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc : 管理电话中的礼物动画
 */
object CallGiftBigAnimHelper {

    /**
     * Holds at most 50 gifts; offer returns false when full, so extra gifts are dropped.
     */
    private val giftQueue = LinkedBlockingQueue<GiftEntity>(50)
    private val isPlaying = AtomicBoolean(false)

    @Synchronized
    private fun checkAndPlay(weakActivity: WeakReference<Activity>?) {
        if (isPlaying.get()) return
        if (!hasNextGift()) return
        playNextAnim(weakActivity)
    }

    @Synchronized
    private fun hasNextGift(): Boolean {
        return !giftQueue.isEmpty()
    }

    @Synchronized
    private fun playNextAnim(weakActivity: WeakReference<Activity>?) {

        // Returning before poll leaves the gift queued when the activity is gone.
        val activity = weakActivity?.get() ?: return
        val gift = giftQueue.poll() ?: return
        if (isPlaying.get()) return
        isPlaying.set(true)

        val bigPreView = SvgaGiftItemView(
            activity,
            GiftPreViewData(2, gift.materialsUrl, "gift"),
            false,
        ) {
            isPlaying.set(false)
            checkAndPlay(weakActivity)
        }
        bigPreView.show()
    }

    @Synchronized
    fun addGift(gift: GiftEntity?, weakActivity: WeakReference<Activity>?) {
        if (gift == null) return
        if (gift.materialsUrl.isBlank()) return
        val giftType = gift.materialsType.toInt()
        // Types 1 and below get no big animation.
        if (giftType <= 1) return

        giftQueue.offer(gift)
        checkAndPlay(weakActivity)
    }

    @Synchronized
    fun clear() {
        // Resetting the flag lets the next addGift start playback at once.
        isPlaying.set(false)
        giftQueue.clear()
    }
}
