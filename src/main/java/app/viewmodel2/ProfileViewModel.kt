/*
 * Holds the observable state of a user profile screen and fills it from the network. loadProfile
 * zips a user-info lookup with the first photo page, writes the user fields, builds the photo
 * pager, and then starts a separate fetch of up to four posts into postItemsLive. likeUser sends a
 * like action and, on a mutual like, republishes the loaded user through likedUserLive. sourceType
 * maps the caller's origin to the number sent with every profile request.
 */
package app.viewmodel2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.frame.live.observe
import kotlinx.coroutines.CoroutineStart
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import com.dradalio.app.bind.binder.profile.GiftInfoBinder
import com.dradalio.app.bind.binder.profile.ProfilePostBinder
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.main.me.LikeAction
import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.repo.main.post.QueryPostType
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.PackList
import app.im.UserInfoManager
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.zip
import like.LikeRepository
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.flow.LiveDataFactory
import app.ui.tabs.FragmentPagerModel
import app.sns.feed.PackListRepository
import app.ui.window.ScreenMetrics
import app.net.service.UserApi
import java.util.concurrent.atomic.AtomicBoolean

class ProfileViewModel : BaseViewModel() {
    val likeRepo = LikeRepository()
    val postRepo = PackListRepository()
    val albumLive = NLive<PackList<UserAlbumPhoto>>()
    @JvmField val userInfoLive = NLive<UserInfo>()
    val likeLive = NLive<LikeModel>()
    @JvmField val postListLive = ObservableValue<FragmentPagerModel>()
    @JvmField val photoCountLive = IntLiveData()          // 照片张数 LiveData
    @JvmField val extraLive = StringLiveData()
    @JvmField val giftLive = StringLiveData()
    @JvmField val pageSize = ScreenMetrics.statusBarHeight
    @JvmField val loadingLive = BooleanLiveData(false)
    @JvmField val followEnabledLive = BooleanLiveData(false)
    @JvmField val chatEnabledLive = BooleanLiveData(false)
    @JvmField val videoEnabledLive = BooleanLiveData(false)
    @JvmField val giftEnabledLive = BooleanLiveData(false)
    @JvmField val hasMultiplePhotosLive = BooleanLiveData(false)                // 是否有超过一张照片 LiveData
    @JvmField val toastLive = BooleanLiveData()
    @JvmField val errorLive = BooleanLiveData()
    @JvmField val uidTextLive = StringLiveData()            // UID + 用户uid LiveData
    val likedUserLive = NLive<UserInfo>()            // 喜欢对方成功，触发双向喜欢 LiveData
    @JvmField val unusedLive = BooleanLiveData()
    @JvmField val buttonEnabledLive = BooleanLiveData(false)
    var isRequesting = AtomicBoolean(false)
    @JvmField val giftInfoBinder = GiftInfoBinder()
    @JvmField val postBinder = ProfilePostBinder()
    @JvmField val followCountLive = NLive(0)                      // 关注数量 LiveData
    @JvmField val isFollowedLive = NLive<Boolean>()                       // 是否关注对方 LiveData
    val stateLive = NLive<Any>()
    @JvmField val hasGiftLive = BooleanLiveData()
    @JvmField val sendingLive = BooleanLiveData()
    @JvmField val postItemsLive = NLive<List<PostItem>>()

    fun loadProfile(
        uid: String?,
        hasNetwork: Boolean,
        from: String?
    ): BaseBinder<UserInfo?> {
        // Wraps the single user-info lookup in a cold flow, so it runs only once the zipped flow
        // is collected.
        val userInfoFlow = flow {
            val userInfo = UserInfoManager.getUserInfo(
                uid,
                hasNetwork,
                sourceType(from)
            )
            emit(userInfo)
        }
        // Requests page 1 with 20 photos, using the same source type as the user-info lookup.
        val observable = ApiServiceFactory.getService(UserApi::class.java)
            .getPhotoList(uid, 1, 20, sourceType(from))
        // zip pairs elements one to one, and userInfoFlow emits once, so this block runs at most
        // once; the userInfo it returns is the value of mergeFlow.
        val mergeFlow = userInfoFlow.zip(observable) { userInfo, photoList ->
            userInfoLive.value = userInfo
            // A null user info produces the text "UID: null".
            uidTextLive.value = "UID: ${userInfoLive.value?.uid}"
            // isFollowed is true only when follow equals 1; a missing follow_num counts as 0.
            isFollowedLive.value = userInfoLive.value?.follow == 1
            followCountLive.value = userInfoLive.value?.follow_num ?: 0
            albumLive.value = photoList
            // 获取头像大图url和照片列表
            val headPicUrl = userInfo?.getAvatarBig()
            // The avatar page comes first, followed by the photos in reverse list order. The list
            // is untyped and later cast unchecked, so every element must be usable as (Int) ->
            // Fragment.
            val fragmentFactoryList = ArrayList<Any?>()
            if (headPicUrl != null) {
                val pagerFragmentModel = PhotoUrlFragmentLambda(headPicUrl)
                fragmentFactoryList.add(pagerFragmentModel)
            }
            photoList.list?.asReversed()?.forEach { photoModel ->
                val pagerFragmentModel = PhotoFragmentLambda(photoModel)
                fragmentFactoryList.add(pagerFragmentModel)
            }
            // The count includes the avatar page. An avatar with three photos gives 4 and sets
            // hasMultiplePhotosLive to true, while an avatar alone gives 1 and false.
            photoCountLive.value = fragmentFactoryList.size
            val pagerModel = FragmentPagerModel()
            pagerModel.fixedItemCount = 0
            pagerModel.fragmentFactories = ArrayList(fragmentFactoryList) as List<(Int) -> Fragment>
            pagerModel.fragmentCreator = null
            pagerModel.tabTitles = null
            pagerModel.initialPosition = null
            postListLive.setValue(pagerModel)
            hasMultiplePhotosLive.value = fragmentFactoryList.size > 1
            // 查询动态帖子列表
            val postFlow = postRepo.fetchPackList(
                QueryPostType.FUID.type,
                userInfoLive.value?.uid,
                "free_priority",
                1,
                4,
                sourceType(from)
            )
            val transformFlow =
                postFlow.flatMapMerge { packList ->
                    val postList = ArrayList(
                        packList.getList()?.take(4) ?: listOf()
                    )
                    if (postList.size != 0) {
                        hasGiftLive.value = true
                    }
                    flowOf(postList)
                }
            // Starts as its own binder in viewModelScope and is not part of the binder returned to
            // the caller.
            FlowLiveBinder(transformFlow, postItemsLive).launch(viewModelScope, CoroutineStart.DEFAULT)
            userInfo
        }
        val binder = LiveDataFactory.createLiveData(
                mergeFlow
            ).launch(viewModelScope, CoroutineStart.DEFAULT)
        return binder
    }

    /**
     * Both "im" and "video_history" map to 1; anything else, including null, maps to 0.
     */
    fun sourceType(from: String?): Int {
        return if ("im" == from) 1 else if ("video_history" == from) 1 else 0
    }

    // 喜欢用户
    fun likeUser(uid: String, type: String): BaseBinder<LikeModel> {
        val liveData = likeRepo.like(uid, type)
        val postFlowLiveBinder = FlowLiveBinder(liveData, likeLive)
        // The observer is attached before launch, so it is in place when the like result arrives.
        postFlowLiveBinder.observe {
            // Only a mutual like from the LIKE action republishes the loaded user. Any other
            // result leaves likedUserLive untouched.
            if (it?.eachOther == 1) {
                if (type == LikeAction.LIKE.action) {
                    likedUserLive.setValue(userInfoLive.value)
                }
            }
        }
        return postFlowLiveBinder.launch(viewModelScope, CoroutineStart.DEFAULT)
    }
}
