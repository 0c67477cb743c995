package app.call.listener

import android.view.TextureView
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.dradalio.app.ui.activity.call.CallActivity

class TextureLayoutLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Nothing moves while remoteVideo is null.
        if (activity.remoteVideo != null) {
            val view: TextureView? = activity.remoteTextureView
            val parent: ViewParent? = view?.parent
            val group = parent as? ViewGroup
            // A view can have only one parent, so it is detached before being added elsewhere.
            group?.removeView(activity.remoteTextureView)
            var width = -1
            if (it) {
                val layout = activity.smallVideoContainer
                val textureView = activity.remoteTextureView
                // The width is the small container's height times the ratio, e.g. 300 × 0.75 =
                // 225. Without a ratio it uses -1 (MATCH_PARENT).
                val params = FrameLayout.LayoutParams(
                    if (activity.videoAspectRatio > 0.0f)
                        (activity.smallVideoContainer.measuredHeight * activity.videoAspectRatio).toInt()
                    else -1,
                    -1
                )
                // 17 is Gravity.CENTER.
                params.gravity = 17
                layout.addView(textureView, params)
            } else {
                val height: Int
                // Fit the video into the container while keeping its aspect ratio
                if (activity.videoAspectRatio > 0.0f) {
                    val ratio = activity.largeVideoContainer.measuredWidth.toFloat() / activity.largeVideoContainer.measuredHeight
                    if (ratio >= activity.videoAspectRatio) {
                        // For a 1080×1920 container (0.5625) and a 0.5 video, the height is 1080 /
                        // 0.5 = 2160 and the width stays -1.
                        height = (activity.largeVideoContainer.measuredWidth / activity.videoAspectRatio).toInt()
                    } else {
                        // For a 0.75 video in that container, the width is 1920 × 0.75 = 1440 and
                        // the height fills.
                        width = (activity.largeVideoContainer.measuredHeight * activity.videoAspectRatio).toInt()
                        height = -1
                    }
                } else {
                    height = -1
                }
                val layout = activity.largeVideoContainer
                val textureView = activity.remoteTextureView
                val params = FrameLayout.LayoutParams(width, height)
                params.gravity = 17
                layout.addView(textureView, params)
            }
        }
    }
}
