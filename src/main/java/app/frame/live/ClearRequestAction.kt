package app.frame.live

import kotlinx.coroutines.flow.FlowCollector

internal class ClearRequestAction(private val viewModel: JobFlowBinder) {

    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        // Clears combiner whatever the error; the collector is never touched.
        viewModel.combiner = null
    }
}
