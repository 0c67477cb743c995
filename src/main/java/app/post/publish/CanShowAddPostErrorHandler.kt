/*
 * Logs a failed add-post button check with its code and message; only code "460" hides the button
 * and turns off further loading.
 */
package app.post.publish

import app.bus.ModuleMarkerG
import error.ErrorInfo
import app.event.postEvent
import app.log2.AppLogger

class CanShowAddPostErrorHandler(val viewModel: PostViewModel): (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        AppLogger.backend.logger.e("PostTag", "canShowAddPostBtn ERROR=${info.code}  ${info.message}")
        if (info.code == "460") {
            ModuleMarkerG.postEvent("post_add_btn_hide")
            viewModel.canLoadMore.value = false
        }
    }
}
