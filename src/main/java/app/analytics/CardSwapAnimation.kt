/*
 * Runs an endless carousel of two image views on MessageFragment: each cycle fades one view out
 * while it slides, loads the next image into it, swaps the two references and slides both views
 * while the faded one returns. Both AnimatorSets go into fragment fields so onDestroy can cancel
 * them, and the loop runs until its coroutine is cancelled, which each delay call observes.
 */
package app.analytics

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView
import kotlinx.coroutines.delay
import app.util.calculateScale
import com.dradalio.app.R

/**
 * 中心卡片轮播动画：
 *
 * 两个图片视图（`tag="f"` 前面、`tag="b"` 后面）交替显示。每轮循环：
 *  - 第一层动画 ([firstAnimatorSet])：前卡片平移 + 淡出（600ms）
 *  - 换图并交换前后卡片后，第二层动画 ([secondAnimatorSet])：两张卡片平移、新的后卡片淡入（600ms）
 *
 * 每轮结束等待 1000ms 后进入下一轮。
 */
internal suspend fun MessageFragment.runCardSwapAnimation() {
    var imageView1 = view?.findViewById<ImageView>(R.id.nu)
    loadNextImage(imageView1)
    var imageView2 = view?.findViewById<ImageView>(R.id.nr)
    loadNextImage(imageView2)
    imageView1?.tag = "f"
    imageView2?.tag = "b"
    // 无限循环的卡片交换动画
    while (true) {
        val animatorSet = AnimatorSet()
        firstAnimatorSet = animatorSet
        // Tags are never swapped, so they name a view, not its current role. In calculateScale
        // arguments, view "f" ends its fade-in at -26+8=-18 and next slides from -18, and view "b"
        // ends its slide at 0+18=18 and next fades from 18. Jumps to a new start happen only while
        // a view is at alpha 0.
        val firstStartX = if (imageView1?.tag == "f") {
            calculateScale(0)
        } else calculateScale(18)
        imageView1?.translationX = firstStartX.toFloat()
        val firstEndX = firstStartX + calculateScale(8).toFloat()

        val translateX = ObjectAnimator.ofFloat(imageView1, "translationX", firstEndX)
        val alphaAnim = ObjectAnimator.ofFloat(imageView1, "alpha", 0.0f)

        animatorSet.playTogether(translateX, alphaAnim)
        animatorSet.setDuration(600).start()
        delay(600L)

        val animatorSet2 = AnimatorSet()
        secondAnimatorSet = animatorSet2
        // The view that just faded drops behind the other one before the two references are
        // swapped.
        imageView1?.translationZ = 0f
        imageView2?.translationZ = 1.0f
        // 为已淡出的卡片加载下一张图，随后交换前后卡片
        loadNextImage(imageView1)
        delay(400L)
        val temp = imageView1
        imageView1 = imageView2
        imageView2 = temp

        val secondStartX = if ("f" == imageView1?.tag) {
            calculateScale(-18)
        } else {
            calculateScale(0)
        }
        val thirdStartX = calculateScale(if ("f" == imageView2?.tag) -26 else -8)
        imageView1?.translationX = secondStartX.toFloat()
        imageView2?.translationX = thirdStartX.toFloat()
        val secondEndX = secondStartX + calculateScale(18).toFloat()
        val thirdEndX = thirdStartX + calculateScale(8).toFloat()
        val secondTranslate = ObjectAnimator.ofFloat(imageView1, "translationX", secondEndX)
        val thirdTranslate = ObjectAnimator.ofFloat(imageView2, "translationX", thirdEndX)
        val thirdAlpha = ObjectAnimator.ofFloat(imageView2, "alpha", 1.0f)
        animatorSet2.playTogether(secondTranslate, thirdTranslate, thirdAlpha)
        animatorSet2.setDuration(600).start()

        delay(1000L)
    }
}
