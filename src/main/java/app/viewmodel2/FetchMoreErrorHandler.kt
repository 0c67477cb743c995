/*
 * On a fetch-more error, sets canLoadMore on the owning FollowListViewModel back to true and logs
 * the error message at debug level.
 */
package app.viewmodel2

import app.log2.AppLogger
import error.ErrorInfo

class FetchMoreErrorHandler(private val owner: FollowListViewModel) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        owner.canLoadMore.value = true

        AppLogger.debug("FreeVideoViewModel", "fetchMoreAnchor no more data, error:${it.message}")
    }
}
