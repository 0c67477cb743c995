/*
 * Wraps a collector so each emitted message page is reversed in place before being forwarded, so
 * the list passed in must allow modification.
 */
package com.dradalio.app.viewmodel.chat

import com.dradalio.app.model.im.msg.MessageWrapper
import kotlinx.coroutines.flow.FlowCollector
import java.util.Collections

class ReversedHistoryCollector(private val downstream: FlowCollector<List<MessageWrapper>>) : FlowCollector<List<MessageWrapper>> {
    override suspend fun emit(value: List<MessageWrapper>) {
        Collections.reverse(value)
        downstream.emit(value)
    }
}
