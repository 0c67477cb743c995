/*
 * Holds the recommend home screen's list state and loads it page by page. loadHomeList combines
 * the repository's home list flow with quick video icons (fetched or cached, first page only). It
 * merges them into one list of banner, quick video entry and users, and binds that into homeList
 * through a FlowLiveBinder whose combiner gets the reset flag. pageIndex moves on only after a
 * full page. A successful reset load stores lastRefreshTime in seconds adjusted by the server
 * clock offset. CallPromptHandler uses clickLocked so that only one call prompt shows at a time.
 */
package app.viewmodel2

import app.base.BaseViewModel
import app.config.ChatConfig2
import app.config5.GlobalConfig
import app.flow.ListMergeLambda
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.home.HomeListRepository
import app.livedata.BooleanLiveData
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.quickvideo.QuickVideoSource
import app.storage2.ServerClock
import app.storage2.UserSession
import androidx.lifecycle.viewModelScope
import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.model.main.reco.BannerInfo
import com.dradalio.app.model.main.reco.HomeListData
import com.dradalio.app.model.main.reco.QuickVideoInfo
import com.dradalio.app.model.main.reco.RecoUser
import com.dradalio.app.model.match.QuickVideoIcons
import com.dradalio.app.sns.feature.frame.network.model.NLive
import error.ErrorInfo
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import request.onError
import request.onSuccess
import request.start
import java.util.concurrent.atomic.AtomicBoolean

class RecommendViewModel : BaseViewModel() {
    val homeRepo = HomeListRepository()
    /**
     * Filled by the merge step and by QuickVideoIconsLambda, and reused on later first-page loads
     * instead of fetching again.
     */
    var quickVideoIcons: QuickVideoIcons? = null

    val homeList = NLive<List<Any>>()
    val likeState = NLive<Pair<LikeModel, RecoUser>>()
    @JvmField val recoUsers = ListLiveData<Any>()
    val isLoadingFlag = BooleanLiveData(false)
    val isRefreshingFlag = BooleanLiveData(false)
    @JvmField val hasMoreFlag = BooleanLiveData(true)
    var clickLocked = AtomicBoolean(false)
    val quickVideoSource = QuickVideoSource()

    /**
     * 1-based; a reset load sets it back to 1, and only the merge step advances it.
     */
    var pageIndex = 1

    val lastRefreshTime = NLive<Long>()

    fun isQuickVideoEnabled(): Boolean {
        // Hosts never see quick video; for everyone else the chat config toggle decides.
        val canShow = if (!UserSession.instance.isHost()) ChatConfig2.INSTANCE.isQuickVideoToggleEnabled() else false
        AppLogger.debug("recModel", "canShowQuickVideo: $canShow")
        return canShow
    }

    fun loadHomeList(reset: Boolean = true): BaseBinder<List<Any>> {
        if (reset) pageIndex = 1
        // The page asked for: two loads of one page (the page's first view-state and data loads)
        // move on to the same next page.
        val page = pageIndex

        // The request uses pageIndex as it is now, together with the session's home list filter.
        val homeListFlow = homeRepo.fetchList(pageIndex, UserSession.instance.homeListFilter())

        // Quick video icons are only fetched for the first page; cached icons are reused
        val quickVideoFlow = if (isQuickVideoEnabled() && pageIndex == 1) {
            if (!quickVideoIcons?.icons.isNullOrEmpty()) {
                flowOf(quickVideoIcons)
            } else {
                quickVideoSource.loadIcons()
            }
        } else {
            // Later pages, hosts and a disabled toggle combine with a single null, so no quick
            // video entry is added.
            flowOf(null)
        }

        // The output order is the banner item (when banners exist), then the quick video item
        // (when icons exist), then the users. For example, banners, icons and 20 users give 22
        // items.
        val mergeFunc: suspend (HomeListData, QuickVideoIcons?) -> List<Any> = { data, qv ->
            val finalList = mutableListOf<Any>()
            data.commonConfEntry?.banner?.bannerInfo.let { bannerList ->
                if (!bannerList.isNullOrEmpty()) {
                    val bannerItem = BannerInfo()
                    bannerItem.data = bannerList
                    finalList.add(bannerItem)
                }
            }
            if (qv != null && !qv.icons.isNullOrEmpty()) {
                quickVideoIcons = qv
                val qvItem = QuickVideoInfo()
                qvItem.icons = qv.icons
                finalList.add(qvItem)
            }
            data.usersEntry?.user?.userInfo.let { rawList ->
                rawList?.let { users ->
                    users.firstOrNull()?.let { user ->
                        user.isHighLight = true
                    }
                    // A full page means there may be more to load
                    if (users.size == GlobalConfig.frameConfig.pageSize) {
                        // Based on the captured page: with a page size of 20, a page-2 load
                        // returning 20 users sets pageIndex to 3. Returning 19 users leaves it at
                        // 2, so the next load asks for page 2 again.
                        pageIndex = page + 1
                    }
                    finalList.addAll(users)
                }
            }
            finalList
        }

        // combine emits once both flows have produced a value, and again whenever either emits.
        val combinedFlow = combine(homeListFlow, quickVideoFlow, mergeFunc)

        val binder: BaseBinder<List<Any>> = FlowLiveBinder(combinedFlow, homeList)

        val combiner = ListMergeLambda<Any>(reset)

        binder.combiner = BaseBinder.CombineAdapter(binder, combiner)

        // Errors are only logged; homeList keeps its last value.
        binder.onError(block = HomeListErrorLogger)

        binder.onSuccess(block = HomeListSuccessHandler(reset, this))

        // The binder runs in viewModelScope, so it is cancelled when the view model is cleared.
        return binder.start(this.viewModelScope)
    }

    /**
     * Clears isSayHi on every RecoUser in recoUsers with a matching uid; other item types are
     * skipped, and a null list does nothing.
     */
    fun clearSayHi(uid: String) {
        (recoUsers.value)?.forEach { item ->
            (item as? RecoUser)?.let { user ->
                if (user.uid == uid) {
                    user.isSayHi = false
                }
            }
        }
    }

    /**
     * Logs the error message under the "recModel" tag and nothing more.
     */
    object HomeListErrorLogger : (Any?) -> Unit {
        override fun invoke(param1: Any?) {
            val e = param1 as ErrorInfo
            AppLogger.debug("recModel", "BRENO#getHomeList error: " + e.message)
        }
    }

    class HomeListSuccessHandler(
        val reset: Boolean,
        val vm: RecommendViewModel
    ) : (Any?) -> Unit {
        override fun invoke(param1: Any?) {
            val list = param1 as List<*>?
            if (reset) {
                // Milliseconds become whole seconds plus the server offset; for example,
                // 12,345,678 ms with an offset of 30 gives 12,375.
                vm.lastRefreshTime.setValue((System.currentTimeMillis() / 1000) + ServerClock.instance.timeOffset())
            }
        }
    }
}
