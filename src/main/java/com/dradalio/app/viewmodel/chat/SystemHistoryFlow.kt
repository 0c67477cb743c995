/*
 * Flow over message pages that, on each collect, routes upstream pages through a
 * SystemHistoryCollector, which records the oldest message id on the given SystemMsgViewModel
 * before reversing and forwarding each page.
 */
package com.dradalio.app.viewmodel.chat

import com.dradalio.app.model.im.msg.MessageWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chat.session.SystemMsgViewModel

class SystemHistoryFlow(private val upstream: Flow<List<MessageWrapper>>, private val messageIdHolder: SystemMsgViewModel) : Flow<List<MessageWrapper>> {
    override suspend fun collect(collector: FlowCollector<List<MessageWrapper>>) {
        upstream.collect(SystemHistoryCollector(collector, messageIdHolder))
    }
}
