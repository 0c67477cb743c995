/*
 * Flow over message pages that, on each collect, feeds the upstream through a
 * ReversedHistoryCollector so every page arrives downstream in reversed order.
 */
package com.dradalio.app.viewmodel.chat

import com.dradalio.app.model.im.msg.MessageWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReversedHistoryFlow(private val upstream: Flow<List<MessageWrapper>>) : Flow<List<MessageWrapper>> {
    override suspend fun collect(collector: FlowCollector<List<MessageWrapper>>) {
        upstream.collect(ReversedHistoryCollector(collector))
    }
}
