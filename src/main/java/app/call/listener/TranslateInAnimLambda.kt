/*
 * When the flag is true and no feedback was given, slides the feedback layout in from the left
 * over 500 ms; false hides it instead. The animator is stored on the activity as
 * feedbackSlideInAnimator. A CallStartAnimatorListener receives it along with the measured width.
 */
package app.call.listener

import android.animation.ObjectAnimator
import android.view.View
import com.dradalio.app.ui.activity.call.CallActivity
import app.view.invisible

class TranslateInAnimLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (!show) {
            activity.likeOrNotLayout.invisible()
            return
        }
        // A null feedbackGiven counts as not given, so the slide-in still runs.
        if (activity.viewModel.feedbackGiven.value != true) {
            val view = activity.likeOrNotLayout
            // Both specs are UNSPECIFIED, so the width is known even before any layout
            // pass.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // For example, a measured width of 400 px runs translationX from -400 to 0.
            val width = view.measuredWidth.toFloat()
            // Slide the layout in from the left, starting fully off-screen
            activity.feedbackSlideInAnimator = ObjectAnimator.ofFloat(
                activity.likeOrNotLayout,
                View.TRANSLATION_X,
                -width,
                0f
            ).setDuration(500L)
            activity.feedbackSlideInAnimator?.addListener(CallStartAnimatorListener(activity, width))
            activity.feedbackSlideInAnimator?.start()
        }
    }
}
