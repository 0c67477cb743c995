package com.dradalio.app.viewmodel.chat

import com.dradalio.app.model.im.msg.MessageWrapper
import kotlinx.coroutines.flow.FlowCollector
import app.chat.session.SystemMsgViewModel
import java.util.Collections

class SystemHistoryCollector(private val downstream: FlowCollector<List<MessageWrapper>>, private val messageIdHolder: SystemMsgViewModel) : FlowCollector<List<MessageWrapper>> {
    override suspend fun emit(value: List<MessageWrapper>) {
        // keep the id of the oldest loaded message (the page comes newest first), -1 if it has none
        if (value.size > 0) {
            messageIdHolder.firstMessageId = value[value.size - 1].messageId ?: -1
        }
        Collections.reverse(value)
        downstream.emit(value)
    }

}
