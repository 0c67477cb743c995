/*
 * Clears the bound view model's combiner; the collector and error arguments are ignored.
 */
package app.frame.live

import kotlinx.coroutines.flow.FlowCollector

internal class ClearRequestAction<T>(private val viewModel: JobFlowBinder<T>) {

    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        viewModel.combiner = null
    }
}
