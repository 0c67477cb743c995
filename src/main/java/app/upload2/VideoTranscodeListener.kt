/*
 * Forwards transcoding callbacks for one CompressTask to the task's listener on the main thread.
 * Completion and end callbacks are dropped once task.stopped is set, but progress is always
 * forwarded. When transcoding ends, the task's manager is stopped by posting a StopRunnable to its
 * isolation thread.
 */
package app.upload2

import app.log2.AppLogger
import app.ui.support.CoroutineHelper
import com.dradalio.sdk.impl.manager.KTVAbstractManager
import com.dradalio.sdk.impl.manager.StopRunnable
import app.util.log.Logger
import listeners.TranscodeListener

class VideoTranscodeListener(
    val task: CompressTask
) : TranscodeListener {

    override fun onComplete(
        output: String,
        info: Any?,
    ) {
        AppLogger.backend.logger().i("VideoCompressHelper", "TranscodeManager onTranscodeCompleted output:$output")
        // stopped is checked on the callback thread before posting; the posted block does not
        // check it again.
        if (task.stopped) return
        CoroutineHelper.launchOnMain { task.listener?.onSuccess(task, output) }
    }

    override fun onTranscodeEnd() {
        AppLogger.backend.logger().i("VideoCompressHelper", "TranscodeManager onTranscodeEnd")
        if (task.stopped) return
        CoroutineHelper.launchOnMain {
            // Stop the manager once transcoding has finished
            val manager = task.manager
            if (manager != null) {
                // A manager that is not a KTVAbstractManager throws ClassCastException inside the
                // posted block.
                val ktvManager = manager as KTVAbstractManager
                Logger.info(ktvManager.tag, "stop() called")
                ktvManager.runOnIsolationThread(StopRunnable(ktvManager, null), false)
            }
        }
    }

    override fun onProgress(progress: Float) {
        AppLogger.backend.logger().i("VideoCompressHelper", "TranscodeManager onTranscodeProgress progress:$progress")
        CoroutineHelper.launchOnMain { task.listener?.onProgress(task, progress) }
    }
}
