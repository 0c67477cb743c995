/*
 * Backs a paged post feed and its per-post actions. loadPosts turns the sort title configured for
 * the current query type into a server sort key, fetches one page, merges it into posts and
 * advances page on success. unlockPost pays for a post and routes success or a payment-required
 * error to separate events. The callback classes set the open, share, like and download events.
 * DownloadStateObserver turns TaskInfo updates into percent-progress bus events for
 * downloadingPost, and onCleared detaches it from downloadState if one was set.
 */
package app.post.publish

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BaseViewModel
import app.bus.AppEventBus
import app.download.TaskInfo
import app.event.BusEvent
import app.flow.PackListMergeLambda
import app.flow.toLiveData
import app.config5.GlobalConfig
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.bindTo
import app.frame.live.onError
import app.frame.live.onSuccess
import app.livedata.BooleanLiveData
import app.log2.AppLogger
import app.sns.feed.PackListRepository
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils.appContext
import app.util.showToastFromObject
import app.util.showToastResFromObject
import com.dradalio.app.R
import com.dradalio.app.model.main.post.PostDownloadUiUpdate
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.repo.main.post.PostAction
import com.dradalio.app.repo.main.post.QueryPostType
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.PackList
import com.dradalio.app.utils.MediaDownloadUtil
import error.ErrorInfo

class PostViewModel : BaseViewModel() {

    val postRepository = PackListRepository()

    val downloadObserver = DownloadStateObserver()

    /**
     * This is the next page to request. It is reset to 1 on refresh and increased only after a
     * successful load.
     */
    var page = 1
    @JvmField val posts = NLive<List<PostItem>>()

    val openDetailEvent = NLive<PostItem>()
    val shareEvent = NLive<PostItem>()
    val likeEvent = NLive<PostItem>()

    /**
     * The observer reads this each time it fires, so events carry whichever post is set then, or a
     * null id.
     */
    var downloadingPost: PostItem? = null
    val downloadEvent = NLive<PostItem>()
    var downloadState: LiveData<TaskInfo>? = null

    val queryType = NLive<String>(QueryPostType.ALL.type)
    val keyword = NLive<String>("")
    val unlockEvent = NLive<PostItem>()
    val payRequiredEvent = NLive<PostItem>()

    val loadingState = BooleanLiveData(false)

    val canLoadMore = BooleanLiveData(true)

    override fun onCleared() {
        downloadState?.removeObserver(downloadObserver)
    }

    fun findPostById(postId: String): PostItem? {
        // This is a linear scan of the current list. It returns null when no list is loaded or no
        // id matches.
        return posts.value?.find { it.postId == postId }
    }

    fun loadPosts(refresh: Boolean = true, type: Int = 1): BaseBinder<PackList<PostItem>> {
        val currentType = queryType.value
        // The sort title comes from AppSettings per query type. ALL further depends on login
        // state, and any other type gives an empty title, which maps to an empty sort key.
        val title = if (currentType == QueryPostType.FUID.type) {
            AppSettings.config.fuidSort()
        } else if (currentType == QueryPostType.FOLLOW.type) {
            AppSettings.config.followSort()
        } else if (currentType == QueryPostType.ALL.type) {
            if (UserSession.ConfigHolder.isLoggedIn()) {
                AppSettings.config.loggedInSort()
            } else {
                AppSettings.config.guestSort()
            }
        } else ""
        // Maps the selected sort title to the sort key sent to the server
        val sortValue = if (title == appContext.getString(R.string.ub)) {
            "latest_post"
        } else if (title == appContext.getString(R.string.uc)) {
            "max_income"
        } else if (title == appContext.getString(R.string.ud)) {
            "most_liked"
        } else if (title == appContext.getString(R.string.ue)) {
            "most_view"
        } else if (title == appContext.getString(R.string.uh)) {
            "reco"
        } else if (title == appContext.getString(R.string.ug)) {
            "paid_priority"
        } else if (title == appContext.getString(R.string.ua)) {
            "latest_post"
        } else if (title == appContext.getString(R.string.uf)) {
            "paid_priority"
        } else {
            ""
        }
        // The reset happens before the request is built, so a refresh always asks for page 1.
        if (refresh) page = 1
        val packListFlow = postRepository.fetchPackList(queryType.value ?: "", keyword.value, sortValue, page, GlobalConfig.frameConfig.pageSize, type)
        // The holder is seeded with the current posts so the combiner has the existing list to
        // merge the fetched page into.
        val liveData = NLive<PackList<PostItem>>(PackList())
        liveData.value?.list = posts.value
        return FlowLiveBinder(packListFlow, liveData).apply {
            // PackListMergeLambda receives the refresh flag, which is how a refresh and a
            // load-more are merged differently.
            combiner = BaseBinder.CombineAdapter<PackList<PostItem>>(this, PackListMergeLambda<PostItem>(refresh))
            onSuccess {
                loadingState.value = true
                // Because page grows only here, a failed request leaves it unchanged and the next
                // call asks for the same page again.
                page++
                posts.value = it?.list?.toMutableList() ?: mutableListOf()
            }
            // Errors are only logged. Posts, page and loadingState keep their values.
            onError(onError = LoadPostsErrorHandler)
        }.bindTo(this.viewModelScope)
    }

    /**
     * A single shared object serves as the error handler for every loadPosts call.
     */
    object LoadPostsErrorHandler : (ErrorInfo) -> Unit {
        override fun invoke(error: ErrorInfo) {
            AppLogger.backend.logger.error("PostTag", "getPostList error: ${error.message}")
        }
    }

    fun unlockPost(post: PostItem, referer: String): BaseBinder<Any> {
        // Sends the Pay action for the post id. On success it reports the referer, the owner uid
        // (empty when null) and the gem price, then emits unlockEvent.
        return postRepository.operatePost(post.postId, PostAction.Pay.action).toLiveData().apply {
            onSuccess {
                EventReporter.instance.reportPairs(
                    "post_view_unlock", arrayOf(
                        "referer" to referer,
                        "hostuid" to (post.uid ?: ""),
                        "price" to post.priceInGem.toString(),
                    ), false
                )
                unlockEvent.value = post
            }
            onError {
                // Error code "503" goes to payRequiredEvent instead of a toast. Every other error
                // shows its message.
                if (it.code == "503") {
                    payRequiredEvent.value = post
                } else {
                    this@PostViewModel.showToastFromObject(it.message)
                }
            }
        }.bindTo(this.viewModelScope)
    }

    /**
     * Inner class, so it can read downloadingPost and show toasts through the enclosing view
     * model.
     */
    inner class DownloadStateObserver : Observer<TaskInfo?> {

        override fun onChanged(info: TaskInfo?) {
            // Only "SUCCESS" and "ERROR" are terminal. Any other state, or a null info, is treated
            // as a progress update.
            when (info?.state) {
                "SUCCESS" -> {
                    // Success posts the post id with false and "100%", then shows a toast.
                    AppEventBus.bus.events.post(
                        BusEvent(
                            "download_post_ui_update",
                            PostDownloadUiUpdate(downloadingPost?.postId, false, "100%"),
                            System.currentTimeMillis()
                        )
                    )
                    // Both terminal states reset MediaDownloadUtil.initialized. Progress updates
                    // leave it untouched.
                    MediaDownloadUtil.initialized = false
                    showToastResFromObject(R.string.tk)
                }

                "ERROR" -> {
                    // An error posts false with no percent text, so the UI gets no progress value.
                    AppEventBus.bus.events.post(
                        BusEvent(
                            "download_post_ui_update",
                            PostDownloadUiUpdate(downloadingPost?.postId, false, null),
                            System.currentTimeMillis()
                        )
                    )
                    showToastResFromObject(R.string.tj)
                    MediaDownloadUtil.initialized = false
                }

                else -> {
                    // Example: progress 250 of contentLength 1000 gives 0.25, which is sent as
                    // "25%" with null as the second field.
                    val progress = (info?.progress?.toFloat() ?: 0f) / (info?.contentLength?.toFloat() ?: 0f)
                    AppEventBus.bus.events.post(
                        BusEvent(
                            "download_post_ui_update",
                            PostDownloadUiUpdate(downloadingPost?.postId, null, "${(progress * 100).toInt()}%"),
                            System.currentTimeMillis()
                        )
                    )
                }
            }
        }

    }

}
