/*
 * Logs the result of a successful add-post button check and nothing else.
 */
package app.post.publish

import app.log2.AppLogger

object CanShowAddPostSuccessHandler: (Any?) -> Unit {
    override fun invoke(result: Any?) {
        AppLogger.backend.logger.e("PostTag", "canShowAddPostBtn Success = ${result}")
    }
}
