/*
 * Receives one page of private and system conversations from the RongIM client and drives paging.
 * Each page is appended to the manager's shared buffer. A full page of ten triggers the next
 * request with this same continuation. A null or short page resumes the continuation with the
 * filtered list, and an error resumes it with a NetException.
 */
package app.im;

import android.util.Log;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.coroutines.Continuation;

import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.sns.feature.nettier.okhttp.NetException;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public final class ConversationListCallback extends RongIMClient.ResultCallback {
    public final CancellableContinuation<List<SelfConversation>> continuation;
    public final MessageSyncManager manager;

    public ConversationListCallback(CancellableContinuation<? super List<SelfConversation>> cancellableContinuation, MessageSyncManager messageSyncManager) {
        // The wildcard continuation is narrowed with an unchecked cast so resumeWith can take the
        // collected list directly.
        this.continuation = (CancellableContinuation<List<SelfConversation>>) cancellableContinuation;
        this.manager = messageSyncManager;
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
        Continuation continuation2 = this.continuation;
        // A null error code falls back to code -3002 and an empty message, so the NetException
        // gets both fields in every case.
        String code = errorCode == null ? null : Integer.valueOf(errorCode.code).toString();
        if (code == null) {
            code = "-3002";
        }
        String message = errorCode == null ? null : errorCode.getMessage();
        if (message == null) {
            message = "";
        }
        continuation2.resumeWith(kotlin.ResultKt.createFailure(new NetException(code, message)));
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onSuccess(Object obj) {
        List list = (List) obj;
        if (list == null) {
            this.continuation.resumeWith(MessageSyncManager.collectPrivateConversations(this.manager));
            return;
        }
        this.manager.conversations.addAll(list);
        // A full page means more conversations may follow, so continue from the oldest one.
        if (list.size() >= 10) {
            // The last entry's sent time becomes the start of the next page. The page size stays
            // fixed at ten, whatever count the first loadConversationPage call used.
            long sentTime = ((Conversation) list.get(list.size() - 1)).getSentTime();
            this.manager.loadConversationPage(sentTime, 10, this.continuation);
            Log.d("MessageSyncManager", "getConversationList, load All time=" + sentTime);
            return;
        }
        this.continuation.resumeWith(MessageSyncManager.collectPrivateConversations(this.manager));
    }
}
