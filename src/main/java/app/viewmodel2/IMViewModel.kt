package app.viewmodel2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.onSuccess
import app.home.HomeListRepository
import app.im.ConversationListFlow
import app.im.MessageSyncManager
import app.im.UserInfoManager
import app.livedata.BooleanLiveData
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.net.service.ChatApi
import app.storage2.UserSession
import app.util.AppUtils
import app.viewmodel.CleanupViewModel
import com.dradalio.app.bind.binder.im.IMListBinder
import com.dradalio.app.bind.binder.im.OnlineInfoBinder
import com.dradalio.app.bind.binder.im.VideoHistoryListBinder
import com.dradalio.app.bind.binder.main.BannerBinder
import com.dradalio.app.ext.FourTh
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.model.im.VideoHistoryData
import com.dradalio.app.model.im.bean.SessionList
import com.dradalio.app.model.main.reco.BannerInfo
import com.dradalio.app.model.match.QuickVideoIcons
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import okhttp3.FormBody

/**
 * The message tab's view model: the IM conversation list (paged by the last conversation's time),
 * video history, the banner and the quick video card, merged for the list by [homeMediator].
 */
class IMViewModel : CleanupViewModel() {

    /** Serialises every edit of [conversations]. */
    val mutex = Mutex()

    val remoteRepo = MessageSyncManager()

    val conversations = ListLiveData<SelfConversation>(ArrayList())

    /** Set once a non-empty conversation list has been loaded. */
    var hasSynced = false

    /** The time of the last listed conversation, where the next page starts. */
    var lastTime = 0L

    /** Shows the overlay permission guide at the top of the list. */
    @JvmField
    val sessionFlag = BooleanLiveData(false)

    /** Shows the quick video card. */
    @JvmField
    val onlineFlag = BooleanLiveData(false)

    /** True asks the page for the overlay permission dialog. */
    val historyFlag = BooleanLiveData(false)

    /** Set when the server's session list holds messages the local store lacks. */
    val syncRequired = BooleanLiveData(false)

    val quickVideoIcons = NLive<QuickVideoIcons>()

    val sessionListLiveData = NLive<SessionList>()

    @JvmField
    val videoHistory = NLive<VideoHistoryData>()

    val bannerInfo = NLive<BannerInfo>()

    val conversationPage = NLive<List<SelfConversation>>()

    /** Posted when the host's online request succeeds. */
    val emptyLiveData = NLive<EmptyModel>()

    /** The rows the list shows, built by the page from [homeMediator]. */
    @JvmField
    val emptyState = ListLiveData<Any>(ArrayList())

    /** Called with a conversation's user id and avatar when its call button is tapped. */
    var onItemClick: ((String, String) -> Unit)? = null

    /** Called when the host taps the go-online row. */
    var onOnlineInfoClick: (() -> Unit)? = null

    val bannerBinder = BannerBinder(AppUtils.appContext, true)

    @JvmField
    val binders = listOf(
        bannerBinder,
        OnlineInfoBinder { onOnlineInfoClick?.invoke() },
        VideoHistoryListBinder(),
        IMListBinder { userId, avatar -> onItemClick?.invoke(userId, avatar ?: "") }
    )

    /** Hosts get the go-online row. */
    val readyFlag = BooleanLiveData(UserSession.isHost())

    val homeMediator = HomeMediator()

    /**
     * Keeps the latest value of each source and publishes all four together whenever one changes.
     */
    inner class HomeMediator : MediatorLiveData<FourTh<VideoHistoryData?, List<*>?, Boolean, BannerInfo?>>() {
        @JvmField
        var videoHistory: VideoHistoryData? = null

        @JvmField
        var conversationList: List<*>? = null

        @JvmField
        var ready: Boolean = false

        @JvmField
        var bannerInfo: BannerInfo? = null

        init {
            addSource(this@IMViewModel.videoHistory, QuadObserver(this, 0))
            addSource(conversations, QuadObserver(this, 1))
            addSource(readyFlag, QuadObserver(this, 2))
            addSource(this@IMViewModel.bannerInfo, QuadObserver(this, 3))
        }

        fun publish(value: FourTh<VideoHistoryData?, List<*>?, Boolean, BannerInfo?>) {
            setValue(value)
        }
    }

    /**
     * Loads one page of conversations from [timeStamp] (0 reloads from the newest) into
     * [conversations].
     */
    fun getConversationList(owner: LifecycleOwner?, timeStamp: Long, isSwipe: Boolean = false): BaseBinder<List<SelfConversation>> {
        val pageFlow = flow {
            ConversationListFlow(timeStamp, PAGE_SIZE).invoke(FlowCollector { page ->
                ConversationListUpdater.update(this@IMViewModel, isSwipe, timeStamp, page)
                emit(page)
            })
        }
        return FlowLiveBinder(pageFlow, conversationPage).launch(viewModelScope, kotlinx.coroutines.CoroutineStart.DEFAULT)
    }

    /** The next page after the listed conversations, or the first page for 0. */
    fun createBinder(owner: LifecycleOwner?, timeStamp: Long = lastTime): BaseBinder<List<SelfConversation>> =
        getConversationList(owner, timeStamp)

    /** Asks the server for its session list and checks it against the local store. */
    fun handleMsgSync(owner: LifecycleOwner?) {
        val sessionsFlow = ApiServiceFactory.getService(ChatApi::class.java).getSessionList(FormBody.Builder().build())
        FlowLiveBinder(sessionsFlow, sessionListLiveData)
            .onSuccess(owner, SessionListCallback(this))
            .launch(viewModelScope, kotlinx.coroutines.CoroutineStart.DEFAULT)
    }

    /** Pulls the remote history of the server's sessions. */
    fun syncAllRemoteMessage() {
        viewModelScope.launch {
            SyncFirstMessageAction.run(this@IMViewModel)
        }
    }

    fun getVideoHistory(): BaseBinder<VideoHistoryData> {
        val historyFlow = ApiServiceFactory.getService(ChatApi::class.java).getVideoHistory(UserSession.currentUid())
        return FlowLiveBinder(historyFlow, videoHistory).launch(viewModelScope, kotlinx.coroutines.CoroutineStart.DEFAULT)
    }

    fun loadHomeBanner(): BaseBinder<BannerInfo> {
        val bannerFlow = HomeListRepository().fetchDefaultList().map { data ->
            BannerInfo().apply {
                this.data = data.commonConfEntry?.banner?.bannerInfo ?: emptyList()
            }
        }
        return FlowLiveBinder(bannerFlow, bannerInfo).launch(viewModelScope, kotlinx.coroutines.CoroutineStart.DEFAULT)
    }

    fun setOnlineState(online: Boolean) {
        onlineFlag.setValue(online)
    }

    /** Drops the conversation with [userId] from the list. */
    fun removeMsg(userId: String) {
        viewModelScope.launch {
            mutex.lock()
            try {
                conversations.getValue()?.firstOrNull { it.userId == userId }?.let {
                    conversations.remove(it)
                }
            } finally {
                mutex.unlock()
            }
        }
    }

    suspend fun getUserInfo(userId: String?): UserInfo? = UserInfoManager.getUserInfo(userId)

    companion object {
        const val PAGE_SIZE = 20

        /**
         * The IM store's unread count of the conversation [conversation] belongs to; 0 when the
         * store does not list it.
         */
        @JvmStatic
        suspend fun fetchUnreadCount(viewModel: IMViewModel, conversation: SelfConversation): Int {
            val list = suspendCancellableCoroutine<List<Conversation>?> { continuation ->
                RongIMClient.getInstance().getConversationListByPage(
                    object : RongIMClient.ResultCallback<List<Conversation>>() {
                        override fun onSuccess(t: List<Conversation>?) {
                            continuation.resume(t)
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode?) {
                            AppLogger.warn("IMViewModel", "fetchUnreadCount error: $errorCode")
                            continuation.resume(null)
                        }
                    },
                    0L,
                    viewModel.conversations.size() + PAGE_SIZE,
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.SYSTEM
                )
            }
            return list?.firstOrNull { it.targetId == conversation.userId }?.unreadMessageCount ?: 0
        }
    }
}
