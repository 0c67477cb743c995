/*
 * Folds one element into a context so that an existing element with the same key is replaced and
 * any ContinuationInterceptor ends up last.
 */
package coroutine.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineContextCombiner : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {

    override fun invoke(
        context: CoroutineContext,
        element: CoroutineContext.Element
    ): CoroutineContext {
        // 合并逻辑
        return context.minusKey(element.key).let { remain ->
            if (remain == EmptyCoroutineContext) {
                element
            } else {
                val interceptor = remain[ContinuationInterceptor]
                if (interceptor == null) remain + element
                else {
                    // Example: context Job + Dispatcher plus element Name gives left = Job, so the
                    // result is Job + Name + Dispatcher.
                    val left = remain.minusKey(ContinuationInterceptor)
                    if (left == EmptyCoroutineContext) element + interceptor
                    else left + element + interceptor
                }
            }
        }
    }
}
