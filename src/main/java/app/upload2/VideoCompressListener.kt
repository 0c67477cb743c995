/*
 * Receives lifecycle events from a CompressTask's transcoding manager, logs each one, and drives
 * the task through start and release. onPrepared tells the task's listener, then queues a
 * SeekRunnable on the manager's isolation thread. onStop marks the task stopped and queues a
 * ReleaseRunnable. onError forwards the message to the listener. Manager calls and error delivery
 * hop to the main thread through CoroutineHelper.
 */
package app.upload2

import com.dradalio.sdk.impl.manager.KTVAbstractManager
import com.dradalio.sdk.impl.manager.ReleaseRunnable
import com.dradalio.sdk.impl.manager.SeekRunnable
import app.log2.AppLogger
import app.util.log.Logger
import app.ui.support.CoroutineHelper
import listener.ManagerListener

class VideoCompressListener(private val task: CompressTask) : ManagerListener {
    override fun onError(errorCode: Long, msg: String?, data: Any?) {
        AppLogger.backend.logger.e(
            "VideoCompressHelper",
            "TranscodeManager onError, errorCode:$errorCode  msg:$msg"
        )
        CoroutineHelper.launchOnMain {
            task.listener?.onError(task, msg)
        }
    }

    override fun onRunning(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onStart")
    }

    override fun onRelease(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onRelease")
    }

    override fun onPrepared(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onPrepare")
        // Unlike onError, this listener call runs on whatever thread delivered onPrepared, not on
        // main.
        task.listener?.onPrepared(task)
        CoroutineHelper.launchOnMain {
            try {
                val manager = task.manager
                if (manager != null) {
                    // A manager that isn't a KTVAbstractManager throws ClassCastException here,
                    // which is caught and reported to the listener as an error.
                    val ktvManager = manager as KTVAbstractManager
                    Logger.info(ktvManager.tag, "start() called")
                    // A null task.manager skips the start without any callback.
                    ktvManager.runOnIsolationThread(SeekRunnable(ktvManager, null), false)
                }
            } catch (e: Exception) {
                AppLogger.backend.logger.e(
                    "VideoCompressHelper",
                    "TranscodeManager onError, msg:${e.message}"
                )
                CoroutineHelper.launchOnMain {
                    task.listener?.onError(task, e.message)
                }
            }
        }
    }

    override fun onStop(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onStop")
        CoroutineHelper.launchOnMain {
            AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager release")

            // Set before the release attempt, so the task counts as stopped even if releasing
            // fails.
            task.stopped = true
            try {
                val manager = task.manager
                if (manager != null) {
                    val ktvManager = manager as KTVAbstractManager
                    Logger.info(ktvManager.tag, "release() called")
                    ktvManager.runOnIsolationThread(ReleaseRunnable(ktvManager, null), false)
                }
            } catch (e: Exception) {
                AppLogger.backend.logger.e(
                    "VideoCompressHelper",
                    "TranscodeManager release error:$e"
                )
            }
        }
    }

    override fun onPreview(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onPreview")
    }

    override fun onStopPreview(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onStopPreview")
    }

    override fun onPause(data: Any?) {
        AppLogger.backend.logger.i("VideoCompressHelper", "TranscodeManager onPause")
    }

}
