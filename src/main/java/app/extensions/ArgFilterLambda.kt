/*
 * Picks the coroutine dispatcher out of a coroutine context element, returning null for an element
 * of any other kind.
 */
package app.extensions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object ArgFilterLambda : (CoroutineContext.Element) -> CoroutineDispatcher? {
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? {
        return if (element is CoroutineDispatcher) {
            element
        } else {
            null
        }
    }
}
