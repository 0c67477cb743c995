/*
 * Plays a one-shot Lottie animation in a bottom sheet that closes itself when the animation ends.
 * onStart clears the view's background and starts playback with playAnimation rather than resuming
 * it. onStop pauses the animation, and onDestroy cancels it so the view stops animating once the
 * sheet is gone.
 */
package app.page

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.LottieAnimationBinding
import app.view.findViewHolderView as bindView
import app.overlay.BottomSheetBase
import com.airbnb.lottie.LottieAnimationView
import com.dradalio.app.R

class OpenBoxView(context: Context) : BottomSheetBase(context) {

    private val openBoxLav: LottieAnimationView by bindView(R.id.ya)

    override fun createView(inflater: LayoutInflater): View {
        val binding = LottieAnimationBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        openBoxLav.cancelAnimation()
    }

    override fun onStart() {
        // Resource id 0 removes any background from the animation view.
        openBoxLav.setBackgroundResource(0)
        openBoxLav.playAnimation()
        // The listener dismisses the sheet when the animation ends, so the sheet closes itself
        // after one play-through. Listeners from an earlier onStart are cleared before it is added.
        openBoxLav.removeAllAnimatorListeners()
        openBoxLav.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }

            // Left empty, so a cancel runs no dismiss from this callback.
            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    override fun onStop() {
        openBoxLav.pauseAnimation()
    }
}
