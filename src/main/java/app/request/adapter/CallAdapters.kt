/*
 * Wraps a Flow into a Request through Request's constructor.
 */
package app.request.adapter

import kotlinx.coroutines.flow.Flow
import request.Request

object CallAdapters {
    fun <T> toRequest(flow: Flow<T>): Request<T> = Request(flow)
}
