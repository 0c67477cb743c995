/*
 * Wraps a flow as a Request, which callers then start.
 */
package network

import kotlinx.coroutines.flow.Flow
import request.Request

object ApiRequests {
    fun <T> wrap(flow: Flow<T>): Request<T> = Request(flow)
}
