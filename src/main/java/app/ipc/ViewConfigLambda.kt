package app.ipc

import app.config5.FrameConfig

/**
 * Sets the frame page size to 20 and uses swipe refresh views for frames.
 */
object ViewConfigLambda : (FrameConfig) -> Unit {
    override fun invoke(frameConfig: FrameConfig) {
        frameConfig.pageSize = 20
        frameConfig.viewFactory = SwipeRefreshViewFactory
    }
}
