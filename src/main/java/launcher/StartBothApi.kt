/*
 * Starts the request in scope, returning whatever Request.start returns.
 */
package launcher

import kotlinx.coroutines.CoroutineScope
import request.Request

fun <T> Request<T>.startBothApi(scope: CoroutineScope): Request<T> = start(scope)
