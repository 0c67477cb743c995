/*
 * Moves the shared TextureView between the small and large preview containers, sizing it by
 * videoAspectRatio. True selects the small preview and false the large one. A view can have only
 * one parent, so it is first detached from its current one.
 */
package app.call.listener

import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.dradalio.app.ui.activity.call.CallActivity

class TextureLayoutLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Nothing moves while exoPlayer is null.
        if (activity.exoPlayer != null) {
            val view: TextureView? = activity.textureView
            val parent: ViewParent? = view?.parent
            val group = parent as? ViewGroup
            group?.removeView(activity.textureView)
            // -1 is MATCH_PARENT. It stays unless the large-preview branch finds the container
            // narrower than the video ratio.
            var width = -1
            if (it) {
                val layout = activity.smallFakePreview
                val textureView = activity.textureView
                // Height fills the container, and width is the measured height times the ratio.
                // For example, 300 px at 0.5625 gives 168 px. A ratio of 0 or less gives
                // MATCH_PARENT. An unmeasured container has height 0, which gives width 0.
                val params = FrameLayout.LayoutParams(
                    if (activity.videoAspectRatio > 0.0f)
                        (activity.smallFakePreview.measuredHeight * activity.videoAspectRatio).toInt()
                    else -1,
                    -1
                )
                params.gravity = Gravity.CENTER
                layout.addView(textureView, params)
            } else {
                val height: Int
                // Fit the video into the container while keeping its aspect ratio
                if (activity.videoAspectRatio > 0.0f) {
                    val ratio = activity.largeFakePreview.measuredWidth.toFloat() / activity.largeFakePreview.measuredHeight
                    // Here the width stays MATCH_PARENT. For example, a 1080x1920 container has
                    // ratio 0.5625, which is at least a video ratio of 0.5, so the height is 1080
                    // / 0.5 = 2160, larger than the container and centred.
                    if (ratio >= activity.videoAspectRatio) {
                        height = (activity.largeFakePreview.measuredWidth / activity.videoAspectRatio).toInt()
                    } else {
                        // Here the height stays MATCH_PARENT. For example, with 1080x1920 and a
                        // video ratio of 0.75, the width is 1920 * 0.75 = 1440.
                        width = (activity.largeFakePreview.measuredHeight * activity.videoAspectRatio).toInt()
                        height = -1
                    }
                } else {
                    height = -1
                }
                val layout = activity.largeFakePreview
                val textureView = activity.textureView
                val params = FrameLayout.LayoutParams(width, height)
                params.gravity = Gravity.CENTER
                layout.addView(textureView, params)
            }
        }
    }
}
