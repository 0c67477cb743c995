package app.call.flow

import app.upload2.EventReporter

/** Reports the video send action with `false`. */
internal object EndVideoActionLambda : () -> Unit {
    override fun invoke() {
        // Same event and flag as CancelVideoActionLambda.
        EventReporter.instance.report("rong_cloud_send_video_action", false)
    }
}
