/*
 * Bridges a RongIMClient conversation-list callback to a suspended Kotlin coroutine. On success it
 * appends the received conversations to the shared MessageListFlow.conversations buffer. It then
 * resumes with the SelfConversation list that MessageListFlow builds from that buffer. On error it
 * resumes with a NetException as the failure.
 */
package app.im;

import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.sns.feature.nettier.okhttp.NetException;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import kotlinx.coroutines.CancellableContinuation;

/**
 * 获取聊天会话的回调
 */
public final class ConversationsCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    /**
     * Each callback path calls resumeWith on this continuation exactly once.
     */
    public final CancellableContinuation<List<SelfConversation>> continuation;

    public ConversationsCallback(CancellableContinuation<? super List<SelfConversation>> continuation) {
        // The double cast only narrows the wildcard type so resumeWith accepts a
        // List<SelfConversation>.
        this.continuation = (CancellableContinuation<List<SelfConversation>>) (CancellableContinuation) continuation;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        // A null list adds nothing, so the result comes only from what is already in the shared
        // buffer, which each build empties.
        if (conversations == null) {
            continuation.resumeWith(MessageListFlow.buildSelfConversations(MessageListFlow.instance));
        } else {
            MessageListFlow.conversations.addAll(conversations);
            continuation.resumeWith(MessageListFlow.buildSelfConversations(MessageListFlow.instance));
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        // A null error code falls back to "-3002" and a null message to "", so NetException never
        // receives null arguments.
        String code = e != null ? String.valueOf(e.code) : null;
        String codeString = code == null ? "-3002" : code;
        String message = e != null ? e.getMessage() : null;

        String messageString = message == null ? "" : message;
        NetException netException = new NetException(codeString, messageString);
        continuation.resumeWith(
                kotlin.ResultKt.createFailure(netException));
    }

}
