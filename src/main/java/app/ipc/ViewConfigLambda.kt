package app.ipc

import app.config5.FrameConfig

/**
 * Sets frame spacing to 20 and uses swipe refresh views for frames.
 */
object ViewConfigLambda : (FrameConfig) -> Unit {
    override fun invoke(frameConfig: FrameConfig) {
        frameConfig.spacing = 20
        frameConfig.viewFactory = ContextViewFactory2
    }
}
