/*
 * Full-screen, non-draggable bottom sheet that shows a Lottie loading animation over a background
 * dimmed by half. Whether back or outside taps close it follows cancelable, which defaults to
 * true. Playback is started, paused and cancelled from the base class's onStart, onStop and
 * onDestroy hooks. showLoading and hideLoading simply call show and dismiss.
 */
package app.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.view.findViewHolderView
import com.airbnb.lottie.LottieAnimationView
import com.dradalio.app.R
import databinding.LottieItemBinding

class LoadingDialog @JvmOverloads constructor(context: Context, val cancelable: Boolean = true) : BottomSheetBase(context, R.style.q0) {
    val progressView by findViewHolderView<LottieAnimationView>(R.id.u2)

    override fun createView(inflater: LayoutInflater): View {
        return LottieItemBinding.inflate(inflater).apply {
            setItem(this@LoadingDialog)
        }.root
    }

    override fun setupDialog() {
        setDraggable(false)
        dialog.setCancelable(cancelable)//kotlin.Unit
        setDimAmount(0.5f)
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun showLoading() = show()

    fun hideLoading() = dismiss()

    override fun onDestroy() {
        progressView.cancelAnimation()
    }

    override fun onStart() {
        progressView.playAnimation()
    }

    override fun onStop() {
        progressView.pauseAnimation()
    }
}
