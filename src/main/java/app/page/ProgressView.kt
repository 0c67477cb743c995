/*
 * Shows a Lottie loading animation in a sheet dimmed at 0.5 that cannot be dragged but can be
 * cancelled. The animation resumes on start, pauses on stop and is cancelled on destroy.
 */
package app.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.LottieLoadingBinding
import app.view.findViewHolderView as bindView
import app.overlay.BottomSheetBase
import com.airbnb.lottie.LottieAnimationView
import com.dradalio.app.R

class ProgressView(context: Context) : BottomSheetBase(context) {

    private val progressView: LottieAnimationView by bindView(R.id.u2)

    override fun createView(inflater: LayoutInflater): View {
        return LottieLoadingBinding.inflate(inflater).root
    }

    override fun onConfigure() {
        setDraggable(false)
        // Cancelling stays allowed while dragging is off, so a back press can still close the
        // loader.
        dialog.setCancelable(true)
        setDimAmount(0.5f)
    }

    override fun onDestroy() {
        progressView.cancelAnimation()
    }

    override fun onStart() {
        progressView.resumeAnimation()
    }

    override fun onStop() {
        progressView.pauseAnimation()
    }

}
