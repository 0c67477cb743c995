/*
 * Loads match users and records like actions for the match screen. loadUsers fetches users from
 * the recommendation API, then fetches each user's photos concurrently, and publishes the outcome
 * through pageIndex, users and loadingFlag. isLoading keeps a second load from starting while one
 * is running. likeUser sends a like action and invokes the callback only when the result reports a
 * mutual like.
 */
package app.viewmodel2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import app.frame.live.FlowLiveBinder
import app.frame.live.launch
import app.frame.live.observe
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.net.service.RecoApi
import app.net.service.UserApi
import app.quickvideo.QuickVideoSource
import app.storage2.AppSettings
import app.storage2.UserSession
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.LikeAction
import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.repo.match.MatchSource
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.PackList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.launch
import like.LikeRepository

class MatchViewModel : BaseViewModel() {
     @JvmField val pageIndex = IntLiveData(0)
     @JvmField val users =ListLiveData<UserInfo>()
     @JvmField val loadingFlag = BooleanLiveData(false)
     val likeResult = NLive<LikeModel>()
     val service by lazy { LikeRepository() }

    init {
        UserSession.ConfigHolder.currentUser()?.chatGetPoint
    }

     /**
      * Defaults to true when the setting has never been stored.
      */
     @JvmField val showGuide: BooleanLiveData = BooleanLiveData(
         AppSettings.settings().getBoolean("show_match_guide",true)
    )
     val avatar by lazy { UserSession.ConfigHolder.currentUser()?.avatar }
     val repository by lazy {
        QuickVideoSource()
    }
     /**
      * Milliseconds from SystemClock.elapsedRealtime, set at the start of every loadUsers call.
      */
     var lastLoadTime: Long = 0
     /**
      * Set and cleared inside the launched coroutine on both the success and failure paths, and
      * read by loadUsers before it starts another load.
      */
     @Volatile
     var isLoading = false

    fun likeUser(
        uid: String,
        action: LikeAction,
        userInfo: UserInfo,
        callback: ((UserInfo) -> Unit)?
    ) {
         val result = service.like(uid,action.action)
        val binder = FlowLiveBinder(result,likeResult)
        binder.observe { likeModel ->
            AppLogger.info("MatchViewModel", "${likeModel?.eachOther}  $userInfo")
            // The callback fires only when eachOther is exactly 1; a null model or any other value
            // does nothing.
            if(likeModel?.eachOther == 1){
              callback?.invoke(userInfo)
            }
        }
        binder.launch(viewModelScope)
    }

    fun loadUsers() {
        lastLoadTime = SystemClock.elapsedRealtime()
        // These resets run before the busy check, so a call that returns early still clears the
        // page index and the loading flag.
        pageIndex.value = 0
        loadingFlag.value = false
        if(this.isLoading){
            AppLogger.warn("MatchViewModel", "isLoadingMatchUsers")
            return
        }
         viewModelScope.launch {
             isLoading =true
             try{
                 val repo = repository
                 val source = MatchSource.Match
                 val result = ApiServiceFactory.getService(RecoApi::class.java).getUsers(source.source, 10,"list")
                 // Null data or a null list becomes an empty list, which leads to the empty branch
                 // below.
                 val list = (result.data as PackList<UserInfo>?)?.list ?: emptyList()
                 // flatMapMerge fetches albums for several users at once, so the collected list is
                 // in completion order, which can differ from the server's order.
                 val userInfoFlow =
                     flow {
                         for (userInfo in list) {
                             emit(userInfo)
                         }
                     }.flatMapMerge { userInfo  ->
                         flow {
                             repository
                             val result = ApiServiceFactory.getService(UserApi::class.java).getPhotoListSuspend(userInfo.uid,1,20)
                             userInfo.album = result.data?.list
                             emit(userInfo)
                         }
                     }
                 // Suspends until every album request has finished emitting.
                 val userInfoList = userInfoFlow.toCollection(ArrayList())
                 // An empty result leaves pageIndex at 0 and raises loadingFlag; otherwise
                 // pageIndex becomes 1 and users receives a new list.
                 if(userInfoList.isEmpty()){
                     loadingFlag.value = true
                 }else{
                     val loadTime = SystemClock.elapsedRealtime() - lastLoadTime
                     if (loadTime < 1000) {
                         delay(loadTime)
                     }
                     pageIndex.value = 1
                      users.value = ArrayList(userInfoList)
                 }
                 isLoading =false

             }catch (e: Throwable){
                 // Any failure, including a single failed album request, aborts the whole load,
                 // raises loadingFlag and clears isLoading.
                 AppLogger.logThrowable("MatchViewModel", "e:${e.message}", e)
                 loadingFlag .value = true
                 isLoading =false
             }

        }

    }
}
