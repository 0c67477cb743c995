package app.call.flow

import app.upload2.EventReporter

/** Reports the video send action with `false`. */
internal object CancelVideoActionLambda : () -> Unit {
    override fun invoke() {
        // Same event and flag as EndVideoActionLambda.
        EventReporter.instance.report("rong_cloud_send_video_action", false)
    }
}
