package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.DefaultMessageHandler;
import io.rong.message.MediaMessageContent;
import io.rong.message.MessageHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the RongCloud IM client (its SDK and server are not served). An in-process client:
 * connect takes a token and signs in the user it names; conversations and messages are kept in
 * memory per signed-in user. A sent message is encoded with its type's encode() and decoded again
 * by the type's byte[] constructor (the registered types, found by their MessageTag value), as a
 * server would carry it. Only a user who is signed in to this process receives at once: a message
 * sent to the signed-in user's own id comes back to the receive listeners. The send callbacks and
 * the receive listeners run on the main thread, posted to it as the SDK does; other callbacks run
 * on the caller's thread. The server's part is kept too: a private or system message is stored for its
 * target user as received, sendFrom plays another user's phone, and updateExpansionOnServer is the
 * server API's expansion update (the app's backend translating a message).
 *
 * Token format of the stand-in: the user id, optionally followed by '@' and any text
 * ("10086@abc" signs in user "10086"). A token with an empty user id is refused.
 */
public final class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    // ---- callbacks and enums -------------------------------------------------------------

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(-10, "not connected"),
        PARAMETER_ERROR(-20, "parameter error"),
        MESSAGE_NOT_FOUND(-30, "message not found");

        public final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(-101),
        RC_CONN_TOKEN_EXPIRE(-104),
        RC_CONN_NOT_INITIALIZED(-102),
        RC_CONNECTION_EXIST(-103);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SIGN_OUT(5, "Sign out.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface ReadReceiptListener {
        /** The peer has read the messages of the conversation up to message's sent time. */
        void onReadReceiptReceived(Message message);
    }

    public interface MessageExpansionListener {
        void onMessageExpansionUpdate(Map<String, String> expansion, Message message);

        void onMessageExpansionRemove(List<String> keys, Message message);
    }

    /** Builds the push text of a message sent without one. */
    public interface PushContentFormatter {
        String format(Message message);
    }

    // ---- state ----------------------------------------------------------------------------

    private static final class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    private Context context;
    private String appKey;
    private String naviServer;
    private String fileServer;
    private boolean reconnectKickEnable;
    private boolean pushContentShow;
    private PushContentFormatter pushContentFormatter;
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Class<?>, MessageHandler> handlers = new HashMap<>();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private ReadReceiptListener readReceiptListener;
    private MessageExpansionListener expansionListener;
    private final Map<String, Store> stores = new HashMap<>();
    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private int nextMessageId = 1;

    private RongIMClient() {
        registerType(io.rong.message.TextMessage.class);
        registerType(io.rong.message.ImageMessage.class);
        registerType(io.rong.message.GIFMessage.class);
        registerType(io.rong.message.HistoryDividerMessage.class);
        registerType(io.rong.message.ReferenceMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- setup ----------------------------------------------------------------------------

    public static void init(Context context, String appKey, boolean enablePush) {
        // The enablePush argument is ignored here, since this stub sends no push; in the SDK it
        // turns push on or off.
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        NativeClient.getInstance().init(context);
    }

    /** Kept only: the stand-in has no server to reach. */
    public static void setServerInfo(String naviServer, String fileServer) {
        INSTANCE.naviServer = naviServer;
        INSTANCE.fileServer = fileServer;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            INSTANCE.registerType(type);
        }
    }

    private synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    public void setRLogLevel(int level) {
        RLog.setLevel(level);
    }

    public void setReconnectKickEnable(boolean enable) {
        // This stub only stores the flag and never reads it; the SDK acts on it when it
        // reconnects.
        reconnectKickEnable = enable;
    }

    public void setPushContentShowStatus(boolean show, PushContentFormatter formatter) {
        pushContentShow = show;
        pushContentFormatter = formatter;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !INSTANCE.receiveListeners.contains(listener)) {
            INSTANCE.receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        INSTANCE.receiveListeners.remove(listener);
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        INSTANCE.readReceiptListener = listener;
    }

    public void setMessageExpansionListener(MessageExpansionListener listener) {
        expansionListener = listener;
    }

    void addConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) statusListeners.add(listener);
    }

    void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    // ---- connection -----------------------------------------------------------------------

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (context == null) {
            if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_NOT_INITIALIZED);
            return;
        }
        String userId = token == null ? "" : (token.indexOf('@') >= 0 ? token.substring(0, token.indexOf('@')) : token);
        synchronized (this) {
            if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && TextUtils.equals(currentUserId, userId)) {
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST);
                return;
            }
        }
        if (TextUtils.isEmpty(userId)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (this) {
            currentUserId = userId;
            if (!stores.containsKey(userId)) stores.put(userId, new Store());
        }
        if (callback != null) callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        RLog.i(TAG, "connected as " + userId);
        if (callback != null) callback.onSuccess(userId);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus value) {
        status = value;
        for (ConnectionStatusListener listener : statusListeners) {
            listener.onChanged(value);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The stand-in is its own server, so the local clock and the server clock agree. */
    public long getDeltaTime() {
        return 0L;
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    // ---- store ----------------------------------------------------------------------------

    private Store store() {
        String userId = currentUserId;
        if (userId == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return null;
        return stores.get(userId);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private static int flagOf(MessageContent content) {
        if (content == null) return MessageTag.NONE;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    /** Stores message when its type is persisted, updating the conversation summary. */
    private void save(Store store, Message message, boolean countUnread) {
        if ((flagOf(message.getContent()) & MessageTag.ISPERSISTED) == 0) return;
        if (message.getMessageId() == 0) message.setMessageId(nextMessageId++);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        if (!list.contains(message)) list.add(message);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(message.getConversationType());
            conversation.setTargetId(message.getTargetId());
            store.conversations.put(key, conversation);
        }
        if (countUnread && (flagOf(message.getContent()) & MessageTag.ISCOUNTED) != 0) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        summarize(conversation, list);
    }

    private static void summarize(Conversation conversation, List<Message> list) {
        Message latest = null;
        for (Message m : list) {
            if (latest == null || m.getSentTime() >= latest.getSentTime()) latest = m;
        }
        if (latest == null) return;
        conversation.setLatestMessage(latest.getContent());
        conversation.setLatestMessageId(latest.getMessageId());
        conversation.setLatestMessageUId(latest.getUId());
        conversation.setLatestExpansion(latest.getExpansion());
        conversation.setSenderUserId(latest.getSenderUserId());
        conversation.setObjectName(latest.getObjectName());
        conversation.setSentStatus(latest.getSentStatus());
        conversation.setSentTime(latest.getSentTime());
        conversation.setReceivedTime(latest.getReceivedTime());
    }

    Conversation.ConversationNotificationStatus notificationStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Store store = store();
            if (store == null) return null;
            Conversation conversation = store.conversations.get(key(type, targetId));
            return conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus();
        }
    }

    private MessageHandler handlerOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || tag.messageHandler() == DefaultMessageHandler.class) return null;
        synchronized (handlers) {
            MessageHandler handler = handlers.get(tag.messageHandler());
            if (handler == null) {
                try {
                    Constructor<? extends MessageHandler> constructor = tag.messageHandler().getConstructor(Context.class);
                    handler = constructor.newInstance(context);
                    handlers.put(tag.messageHandler(), handler);
                } catch (Exception e) {
                    RLog.e(TAG, "handler of " + tag.value() + ": " + e);
                    return null;
                }
            }
            return handler;
        }
    }

    /** Rebuilds content from its encoded bytes, as the receiving side of a server would. */
    private MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (this) {
            type = messageTypes.get(objectName);
        }
        if (type == null) return new UnknownMessage(data);
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            RLog.e(TAG, "decode " + objectName + ": " + e);
            return new UnknownMessage(data);
        }
    }

    // ---- messages -------------------------------------------------------------------------

    private Message prepareOutgoing(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        if (message.getSentTime() == 0L) message.setSentTime(System.currentTimeMillis());
        if (message.getContent() != null) message.setContent(message.getContent());
        return message;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // This stub has no push service, so pushData is dropped and pushContent only reaches the
        // log line in send. The SDK carries both into the push notification it sends to an offline
        // receiver.
        send(message, pushContent, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // As in sendMessage, pushData is dropped and pushContent is only logged. The SDK also
        // uploads the media file here; this stub keeps the file where it is.
        send(message, pushContent, callback);
    }

    private void send(Message message, String pushContent, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
            if (callback != null) onMain(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            return;
        }
        Message received = null;
        synchronized (this) {
            Store store = store();
            if (store != null) {
                prepareOutgoing(message);
                MessageHandler handler = handlerOf(message.getContent());
                if (handler != null) {
                    if (message.getMessageId() == 0) message.setMessageId(nextMessageId++);
                    handler.encodeMessage(message);
                }
                save(store, message, false);
            }
        }
        if (store() == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) onMain(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            return;
        }
        if (callback != null) onMain(() -> callback.onAttached(message));
        if (TextUtils.isEmpty(pushContent) && pushContentShow && pushContentFormatter != null) {
            pushContent = pushContentFormatter.format(message);
        }
        RLog.d(TAG, "send " + message.getObjectName() + " to " + message.getTargetId() + " push:" + pushContent);
        byte[] data = message.getContent().encode();
        synchronized (this) {
            if (message.getContent() instanceof MediaMessageContent) {
                MediaMessageContent media = (MediaMessageContent) message.getContent();
                // The stand-in keeps the file where it is: the local path serves as its Url.
                if (media.getMediaUrl() == null) media.setMediaUrl(media.getLocalPath());
                // The SDK reports progress several times while the upload runs. This stub reports
                // only 100, once, because nothing is uploaded.
                if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                    onMain(() -> ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100));
                }
                data = message.getContent().encode();
            }
            // In the SDK the UId comes back from the server once the message is accepted. Here the
            // UId is a random UUID made in process, and it is set only after the message has been
            // saved as SENDING.
            message.setUId(UUID.randomUUID().toString());
            message.setSentStatus(Message.SentStatus.SENT);
            Store store = store();
            if (store != null) {
                List<Message> list = store.messages.get(key(message.getConversationType(), message.getTargetId()));
                Conversation conversation = store.conversations.get(key(message.getConversationType(), message.getTargetId()));
                if (list != null && conversation != null) summarize(conversation, list);
                received = carry(message, data);
            }
        }
        if (callback != null) onMain(() -> callback.onSuccess(message));
        if (received != null) deliver(received);
    }

    /** The SDK calls its send callbacks and receive listeners back on the main thread, once the call returned. */
    private static void onMain(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    /**
     * The server's part of a sent private or system message: a received copy kept in the target
     * user's store (counted unread). Returns it when the target is the user signed in here, who
     * receives it at once.
     */
    private Message carry(Message message, byte[] data) {
        if (message.getConversationType() != Conversation.ConversationType.PRIVATE
                && message.getConversationType() != Conversation.ConversationType.SYSTEM) return null;
        Store target = stores.get(message.getTargetId());
        if (target == null) {
            target = new Store();
            stores.put(message.getTargetId(), target);
        }
        Message received = receivedCopy(message, data);
        save(target, received, true);
        boolean here = TextUtils.equals(message.getTargetId(), currentUserId)
                && status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        return here ? received : null;
    }

    /**
     * Another user's phone: userId sends content to targetId in a conversation of type, as the
     * server would carry it. The message is kept in userId's store as sent and in targetId's as
     * received; the user signed in here, when it is targetId, gets it through the receive
     * listeners.
     */
    public void sendFrom(String userId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        message.setUId(UUID.randomUUID().toString());
        Message received;
        synchronized (this) {
            Store own = stores.get(userId);
            if (own == null) {
                own = new Store();
                stores.put(userId, own);
            }
            save(own, message, false);
            received = carry(message, message.getContent().encode());
        }
        if (received != null) deliver(received);
    }

    private Message receivedCopy(Message sent, byte[] data) {
        Message received = new Message();
        received.setConversationType(sent.getConversationType());
        received.setTargetId(sent.getSenderUserId());
        received.setSenderUserId(sent.getSenderUserId());
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        received.setSentStatus(Message.SentStatus.SENT);
        received.setSentTime(sent.getSentTime());
        received.setReceivedTime(System.currentTimeMillis());
        received.setUId(sent.getUId());
        received.setCanIncludeExpansion(sent.isCanIncludeExpansion());
        received.setExpansion(sent.getExpansion() == null ? null : new HashMap<>(sent.getExpansion()));
        received.setMessageConfig(sent.getMessageConfig());
        received.setMessagePushConfig(sent.getMessagePushConfig());
        MessageContent content = decode(sent.getObjectName(), data);
        received.setContent(content);
        received.setObjectName(sent.getObjectName());
        MessageHandler handler = handlerOf(content);
        if (handler != null) {
            received.setMessageId(nextMessageId++);
            handler.decodeMessage(received, content);
        }
        return received;
    }

    private void deliver(Message message) {
        ReceivedProfile profile = new ReceivedProfile(0, false, false);
        for (OnReceiveMessageWrapperListener listener : receiveListeners) {
            onMain(() -> listener.onReceivedMessage(message, profile));
        }
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<? super Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<? super Message> callback) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message message;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            message = prepareOutgoing(Message.obtain(targetId, type, content));
            message.setSentTime(sentTime);
            message.setSentStatus(sentStatus);
            message.setMessageId(nextMessageId++);
            save(store, message, false);
        }
        if (callback != null) callback.onSuccess(message);
    }

    /** Local history before oldestMessageId (all when it is -1 or 0), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<? super List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            Message oldest = null;
            List<Message> list = store.messages.get(key(type, targetId));
            if (list != null && oldestMessageId > 0) {
                for (Message m : list) {
                    if (m.getMessageId() == oldestMessageId) oldest = m;
                }
            }
            if (list != null) {
                List<Message> sorted = newestFirst(list);
                for (Message m : sorted) {
                    if (oldestMessageId > 0 && (oldest == null || m == oldest || !before(m, oldest))) continue;
                    if (result.size() >= count) break;
                    result.add(m);
                }
            }
        }
        if (callback != null) callback.onSuccess(result);
    }

    private static boolean before(Message a, Message b) {
        return a.getSentTime() < b.getSentTime() || (a.getSentTime() == b.getSentTime() && a.getMessageId() < b.getMessageId());
    }

    private static List<Message> newestFirst(List<Message> list) {
        List<Message> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> before(a, b) ? 1 : (before(b, a) ? -1 : 0));
        return sorted;
    }

    /**
     * The stand-in is its own server: remote history is the stored history, before the option's
     * time (0 = from the newest), in the option's order.
     */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, RemoteHistoryMsgOption option,
                                         ResultCallback<? super List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            List<Message> list = store.messages.get(key(type, targetId));
            if (list != null) {
                boolean ascend = option.getOrder() == RemoteHistoryMsgOption.PullOrder.ASCEND;
                List<Message> sorted = newestFirst(list);
                if (ascend) Collections.reverse(sorted);
                for (Message m : sorted) {
                    long time = option.getDataTime();
                    if (time > 0 && (ascend ? m.getSentTime() <= time : m.getSentTime() >= time)) continue;
                    if (result.size() >= option.getCount()) break;
                    result.add(m);
                }
            }
        }
        if (callback != null) callback.onSuccess(result);
    }

    /** Conversations of the given types sent before timestamp (0 = from the newest), newest first. */
    public void getConversationListByPage(ResultCallback<? super List<Conversation>> callback, long timestamp, int count,
                                          Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            List<Conversation> all = new ArrayList<>(store.conversations.values());
            Collections.sort(all, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
            for (Conversation c : all) {
                if (!wanted.isEmpty() && !wanted.contains(c.getConversationType())) continue;
                if (timestamp > 0 && c.getSentTime() >= timestamp) continue;
                if (result.size() >= count) break;
                result.add(c);
            }
        }
        if (callback != null) callback.onSuccess(result);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<? super Boolean> callback) {
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation != null) conversation.setUnreadMessageCount(0);
            List<Message> list = store.messages.get(key(type, targetId));
            if (list != null) {
                for (Message m : list) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) m.getReceivedStatus().setRead();
                }
            }
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Takes the conversation off the list; its messages stay and a new message brings it back. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<? super Boolean> callback) {
        boolean removed;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            removed = store.conversations.remove(key(type, targetId)) != null;
        }
        if (callback != null) callback.onSuccess(removed);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<? super Boolean> callback) {
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
                Iterator<Message> it = entry.getValue().iterator();
                while (it.hasNext()) {
                    int id = it.next().getMessageId();
                    for (int wanted : messageIds) {
                        if (id == wanted) {
                            it.remove();
                            break;
                        }
                    }
                }
                Conversation conversation = store.conversations.get(entry.getKey());
                if (conversation != null) summarize(conversation, entry.getValue());
            }
        }
        if (callback != null) callback.onSuccess(true);
    }

    /**
     * Merges expansion into the stored message with uId. A copy of the message held for the other
     * side of the conversation (a message to oneself) is updated too and reported to the expansion
     * listener.
     */
    public void updateMessageExpansion(Map<String, String> expansion, String uId, OperationCallback callback) {
        List<Message> changed = new ArrayList<>();
        Message own = null;
        synchronized (this) {
            Store store = store();
            if (store == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            for (List<Message> list : store.messages.values()) {
                for (Message m : list) {
                    if (uId != null && uId.equals(m.getUId())) {
                        Map<String, String> merged = m.getExpansion() == null ? new HashMap<>() : new HashMap<>(m.getExpansion());
                        merged.putAll(expansion);
                        m.setExpansion(merged);
                        if (own == null) own = m;
                        else changed.add(m);
                    }
                }
            }
            for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
                Conversation conversation = store.conversations.get(entry.getKey());
                if (conversation != null) summarize(conversation, entry.getValue());
            }
        }
        if (own == null) {
            if (callback != null) callback.onError(ErrorCode.MESSAGE_NOT_FOUND);
            return;
        }
        if (callback != null) callback.onSuccess();
        if (expansionListener != null) {
            for (Message m : changed) {
                expansionListener.onMessageExpansionUpdate(expansion, m);
            }
        }
    }

    /**
     * The server's own expansion update (its server API, which the app's backend calls): every
     * user's copy of the message uId merges expansion; the copies of the user signed in here are
     * reported to the expansion listener.
     */
    public void updateExpansionOnServer(String uId, Map<String, String> expansion) {
        List<Message> here = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Store> user : stores.entrySet()) {
                for (Map.Entry<String, List<Message>> entry : user.getValue().messages.entrySet()) {
                    for (Message m : entry.getValue()) {
                        if (uId != null && uId.equals(m.getUId())) {
                            Map<String, String> merged = m.getExpansion() == null ? new HashMap<>() : new HashMap<>(m.getExpansion());
                            merged.putAll(expansion);
                            m.setExpansion(merged);
                            if (user.getKey().equals(currentUserId)) here.add(m);
                            Conversation conversation = user.getValue().conversations.get(entry.getKey());
                            if (conversation != null) summarize(conversation, entry.getValue());
                        }
                    }
                }
            }
        }
        if (expansionListener != null) {
            for (Message m : here) expansionListener.onMessageExpansionUpdate(expansion, m);
        }
    }

    /**
     * Tells the peer that the conversation is read up to timestamp. Only a peer signed in to this
     * process (oneself) gets it: its sent messages up to then become READ and the read receipt
     * listener is told.
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        Message receipt = null;
        synchronized (this) {
            Store store = store();
            if (store == null || !TextUtils.equals(targetId, currentUserId)) return;
            List<Message> list = store.messages.get(key(type, targetId));
            if (list != null) {
                for (Message m : list) {
                    if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentTime() <= timestamp
                            && m.getSentStatus() == Message.SentStatus.SENT) {
                        m.setSentStatus(Message.SentStatus.READ);
                    }
                }
            }
            receipt = new Message();
            receipt.setConversationType(type);
            receipt.setTargetId(targetId);
            receipt.setSenderUserId(targetId);
            receipt.setSentTime(timestamp);
        }
        ReadReceiptListener listener = readReceiptListener;
        if (listener != null) listener.onReadReceiptReceived(receipt);
    }
}
