package app.flowext

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Ends the flow quietly on an error: the error is logged and not thrown to the collector.
 */
fun <T> Flow<T>.handleErrors(): Flow<T> = catch { e ->
    Log.w("FlowErrors", "flow failed: ${e.message}", e)
}
