/*
 * Shows a recommendation feed in a two-column vertical grid, with binders for recommended users, a
 * banner, matches and quick video. Tapping a user card reports the click and starts a video call.
 * Pull-to-refresh and load-more both call viewModel.loadHomeList and bind the resulting flow to
 * the swipe layout or list. registerObservers wires bus subscribers and copies each homeList
 * emission into recoUsers. It also handles greeting responses in likeState, with a one-time resend
 * or the pay screen, and runs a hint animation whenever isRefreshingFlag turns true. After a
 * pause, onResume either loads the quick video icons or removes the quick video item from the
 * list.
 */
package app.foryou

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import base.SafeBaseFragment
import app.binding.MainFragmentBinding
import app.bus.BusHub
import text2.CallbackHolder
import app.call.flow.NetCallHelper
import app.flow.LiveFlowRequest
import app.flow.ext.asRequest
import app.holder.ClickHolder
import app.holder.LoadMoreHolder
import app.list.GridLayoutManagerFactory
import app.net.service.UserApi
import app.storage2.AppSettings
import app.storage2.UserSession
import app.ui.support.LoadStateRefreshHandler
import app.ui.support.RefreshOnEventHandler
import app.upload2.CallReporter
import app.upload2.EventReporter
import app.util.calculateScale
import app.util.AppUtils
import app.util.PayUtilsKt
import app.util.showToastRes
import app.view.findFragmentView
import app.viewmodel2.CallPromptHandler
import app.viewmodel2.QuickVideoIconsLambda
import app.viewmodel2.RecommendViewModel
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.BannerBinder
import com.dradalio.app.bind.binder.main.MatchBinder
import com.dradalio.app.bind.binder.main.QuickVideoBinder
import com.dradalio.app.bind.binder.main.RecUserBinder
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.model.main.reco.QuickVideoInfo
import com.dradalio.app.model.main.reco.RecoUser
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import com.dradalio.app.ui.activity.post.QuestionActivityCreator
import com.dradalio.app.utils.PayScene
import com.dradalio.app.widgets.MarqueeView
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindListState
import com.dradalio.lib_basic.ext.bindLoadingOverlay
import com.dradalio.lib_basic.ext.bindRecyclerViews
import com.dradalio.lib_basic.ext.bindViewState
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip

class ForYouFragment : SafeBaseFragment<RecommendViewModel>() {

    override val pageName: String = "page_tab_foryou"

    /**
     * Returns the lazyLoad field, which is fixed to true.
     */
    override fun shouldTrack(): Boolean = lazyLoad

    private val lazyLoad: Boolean = true

    /**
     * Cleared after the first homeList emission, so the hint flags are computed from settings only
     * once per fragment instance.
     */
    private var firstLoad = true

    /**
     * Lazy because the list calls requireActivity(), which needs an attached fragment, and reads
     * bannerBinder, which is declared further down and would not yet be initialised during
     * construction.
     */
    val binders by lazy {
        mutableListOf(
            RecUserBinder {
                // The cast throws if the binder hands over an item that is not a RecoUser.
                val userInfo = it as RecoUser
                val uid = userInfo.uid
                // A missing avatar is passed to the call as an empty string.
                val avatar = userInfo.avatar ?: ""
                val activity = requireActivity()
                // One session id is shared by both reports and by StartCallData, so the reports
                // and the call carry the same identifier.
                val callId = CallReporter.INSTANCE.generateSessionId()
                CallReporter.INSTANCE.reportMessageClick("9", uid, callId)
                CallReporter.INSTANCE.reportCallerMake(uid, CallMsgHelper.VideoScene.NORMAL.scene, callId)
                NetCallHelper.startNetCall(
                    activity,
                    StartCallData(uid, CallScene.IM, avatar = avatar, fromScene = "9", clientSessionId = callId),
                    CallPromptHandler(viewModel, activity, uid),
                    CallFrom.FOR_YOU,
                    HotLowShowWay.Toast
                )
            },
            bannerBinder,
            MatchBinder(),
            QuickVideoBinder(requireActivity())
        )
    }

    val layoutFactory by lazy {
        GridLayoutManagerFactory(2, LayoutManagers.Orientation.VERTICAL, false)
    }

    /**
     * Banner exposure records are cleared first, so banners count as exposed again after a
     * refresh. The state and message observers end the refresh indicator on the given layout.
     */
    val refreshCommand = CallbackHolder({ layout: SwipeRefreshLayout ->
        bannerBinder.exposeRecords.clear()
        val recoFlow = viewModel.loadHomeList()
        recoFlow.bindRecyclerViews(this, layout, recoUserName)
        recoFlow.stateObserver.observe(this, LoadStateRefreshHandler(layout))
        recoFlow.messageObserver.observe(this, RefreshOnEventHandler(layout))
        recoFlow.bindErrorMessages()
    }, 2)

    /**
     * Evaluated once when the fragment is constructed, so a later login or verification is not
     * reflected.
     */
    val isVerifiedUser: Boolean = UserSession.isLogin() && UserSession.getUserInfo()?.isVerify == true

    /**
     * Loads the next page with loadHomeList(false). When the emitted pair's second value is null
     * or empty, a toast is shown and load-more is disabled. The refresh event is reported on every
     * emission, empty or not.
     */
    val recommendBinding = LoadMoreHolder { view, state ->
        val recoFlow = viewModel.loadHomeList(false)
        recoFlow.bindListState(this, view, false, recoUserName)
        recoFlow.bindErrorMessages()
        recoFlow.pairObserver.observe(null) {
            if (it.second.isNullOrEmpty()) {
                view.context.showToastRes(R.string.qx)
                view.disableLoadMore(false)
            }
            EventReporter.instance.reportPairs("recommend_refresh", arrayOf(Pair("result", "1")), false)
        }

    }

    /**
     * Opens the question screen, then clears the hobby tip and red point settings. It also sets
     * both flags to false; the isRefreshingFlag observer reacts to false by cancelling the hint
     * animation.
     */
    val answerBinding = ClickHolder {
        QuestionActivityCreator.create("for_you").start(activity)

        viewModel.run {
            AppSettings.setShowHobbyTips(false)
            AppSettings.setShowHobbyRedPoint(false)
            // The uid-keyed key is the one read in registerObservers, so the red point stays off
            // for this user on the next first load.
            AppSettings.put("%s_key_show_hobby_red_point".format(UserSession.getUid()), false)
            isRefreshingFlag.value = false
            hasMoreFlag.value = false
            BusHub.manager.post("post_set_like_state", null)
            EventReporter.instance.reportPairs("preference_answer_click", arrayOf(Pair("referer", "1")), false)
        }
    }

    /**
     * Built with the application context rather than the activity.
     */
    private val bannerBinder = BannerBinder(AppUtils.appContext)

    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.FLOATING

    override fun initView() {
        setTitleBarBackground(R.drawable.fi)
        getTitleBar().setBackgroundAlpha(0)
    }

    override fun createBinding(): ViewDataBinding? {
        // The fragment itself is exposed to the layout as viewModel, and the real view model as
        // listViewModel.
        val bind = MainFragmentBinding.inflate(layoutInflater)
        bind.viewModel = this
        bind.listViewModel = viewModel
        return bind
    }

    /**
     * Each view is looked up by id from the fragment's view on first access.
     */
    val swipeRefreshLayout: SwipeRefreshLayout by findFragmentView(R.id.a5q)

    val recycleView: HRecycleView by findFragmentView(R.id.a1o)

    val postLikeTipsLayout: ViewGroup by findFragmentView(R.id.sl)

    val violationMarqueeView: MarqueeView<Any> by findFragmentView(R.id.ab2)

    private var animatorSet: AnimatorSet? = null

    /**
     * Holds the uids whose greeting has been resent once. An entry is removed on success or on a
     * second failure, so a later greeting to that user can be resent again.
     */
    private val retriedGreetingUids = mutableSetOf<Any?>()

    override fun onDestroy() {
        // Cancelling a running set fires onAnimationCancel, which hides the tip layout.
        animatorSet?.takeIf { it.isRunning }?.cancel()
        super.onDestroy()
    }

    override fun registerObservers() {
        val busManager = BusHub.manager
        val sayHiBus = busManager.of(this)
        // Each subscription takes its own handle from busManager.of(this), tied to this fragment's
        // lifecycle.
        sayHiBus.subscribe(sayHiBus.lifecycleOwner, sayHiBus.subject, SayHiSuccessSubscriber(sayHiBus, "say_hi_success", this))
        val deleteBus = busManager.of(this)
        deleteBus.subscribe(deleteBus.lifecycleOwner, deleteBus.subject, DeleteMessageSubscriber(deleteBus, "temp_delete_message", this))
        val tabBus = busManager.of(this)
        tabBus.subscribe(tabBus.lifecycleOwner, tabBus.subject, BottomTabClickSubscriber(tabBus, "bottom_tab_click", this))

        viewModel.run {
            homeList.observe(this@ForYouFragment) {
                if (firstLoad) {
                    val isLogout = !UserSession.isLogin()
                    // Both hint flags are true only when the stored preference is true (the
                    // default when missing) and no user is logged in.
                    isRefreshingFlag.postValue(
                        AppSettings.prefs().getBoolean("%s_key_show_hobby_tips".format(UserSession.getUid()), true) && isLogout
                    )
                    hasMoreFlag.postValue(
                        AppSettings.prefs().getBoolean("%s_key_show_hobby_red_point".format(UserSession.getUid()), true) && isLogout
                    )
                    firstLoad = false
                }

                // A fresh ArrayList is assigned so recoUsers never shares the list instance held
                // by homeList.
                recoUsers.value = ArrayList(it)
            }

            // Status 1 is success. Status 400 opens the pay screen when coin < gems, for example
            // coin 5 and gems 10, and otherwise resends the greeting once. Status 503 opens the
            // pay screen, and any other status is ignored.
            likeState.observe(activity) { pair ->
                val likeModel = pair.first as LikeModel
                val status = likeModel.status
                if (status != 1) {
                    if (status != 400) {
                        if (status == 503) {
                            activity?.let { PayUtilsKt.startPayActivity(it, PayScene.NoMoney2Hi) }
                        }
                    } else if (likeModel.coin < likeModel.gems) {
                        activity?.let { PayUtilsKt.startPayActivity(it, PayScene.NoMoney2Hi) }
                    } else {
                        // Enough coins: send the greeting again through the API
                        val user = pair.second as RecoUser
                        val uid = user.uid
                        // A greeting is sent again only once; a second 400 for the same user ends it.
                        if (!retriedGreetingUids.add(uid)) {
                            retriedGreetingUids.remove(uid)
                            return@observe
                        }
                        val likeFlow = ApiServiceFactory.create(UserApi::class.java).socialAction(uid, "sayhi", "1", "reco")
                        // The single user emission is zipped with the API result and posted back
                        // into likeState. This observer then handles the retry's response, sending
                        // again at most once per user.
                        val request = LiveFlowRequest(
                            flow { emit(user) }.zip(likeFlow) { recoUser, like -> Pair(like, recoUser) },
                            likeState
                        ).start(viewModel.viewModelScope)
                        // The resend request is bound to the activity's decor view with a loading
                        // overlay, and its errors are shown as messages.
                        request.binder.bindRecyclerViews(this@ForYouFragment, decorView, null)
                        request.binder.bindLoadingOverlay(this@ForYouFragment, this@ForYouFragment.context, true, null)
                        request.binder.bindErrorMessages()
                    }
                } else {
                    // On success the resend mark is dropped, say_hi_success is posted with the
                    // uid, and the session's coin balance is updated from the response.
                    retriedGreetingUids.remove((pair.second as RecoUser).uid)
                    BusHub.manager.post("say_hi_success", (pair.second as RecoUser).uid)
                    UserSession.updateUserInfo(coin = likeModel.coin.toString())
                }
            }
            // Reports a banner show event every time the flag becomes true.
            isLoadingFlag.observe(this@ForYouFragment) {
                if (it) {
                    EventReporter.instance.report("home_banner_show", false)
                }
            }
            isRefreshingFlag.observe(this@ForYouFragment) {
                if (it == true) {
                    // The shake runs once and then repeats in reverse 15 times, each run lasting 1
                    // s, for 16 s in all. The fade to alpha 0 starts at 14 s and ends at 15 s, so
                    // the layout is invisible for the last second of shaking.
                    animatorSet = AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofFloat(
                                postLikeTipsLayout,
                                View.TRANSLATION_X,
                                8.calculateScale().toFloat()
                            ).apply {
                                repeatMode = ValueAnimator.REVERSE
                                repeatCount = 15
                                duration = 1000
                            },
                            ObjectAnimator.ofFloat(
                                postLikeTipsLayout,
                                View.ALPHA,
                                0f
                            ).apply {
                                startDelay = 1000 * 14L
                                duration = 1000
                            })
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // Resetting the flag after the set finishes makes the observer's
                                // else branch run; cancel on a finished set has no visible effect.
                                viewModel.isRefreshingFlag.value = false
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                // A cancelled animation leaves the tip hidden instead of partly
                                // faded.
                                postLikeTipsLayout.alpha = 0f
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }
                        })
                    }
                    animatorSet?.start()
                } else {
                    // Any non-true value, including null, stops the current set.
                    animatorSet?.cancel()
                }
            }
        }
        val marqueeBus = busManager.of(this)
        marqueeBus.subscribe(marqueeBus.lifecycleOwner, marqueeBus.subject, MarqueeInitSubscriber(marqueeBus, "init_violation_marqueeview", this))

        // The initial load binds view state only; refreshData also binds error messages.
        viewModel.loadHomeList().run {
            bindViewState(this@ForYouFragment, recoUserName)
        }
    }

    override fun refreshData() {
        viewModel.loadHomeList().run {
            bindViewState(this@ForYouFragment, recoUserName)
            bindErrorMessages()
        }

    }

    /**
     * The class name serves as the key that ties the loaded items to the list binding.
     */
    private val recoUserName: String get() = RecoUser::class.java.canonicalName ?: ""

    /**
     * Set in onPause so that onResume does its work only when returning from a pause, not on the
     * first resume.
     */
    private var paused = false

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            // When quick video is enabled, icons are fetched only if none are cached, and the
            // result is handed to QuickVideoIconsLambda.
            if (viewModel.isQuickVideoEnabled()) {
                val model = viewModel
                if (model.quickVideoIcons?.icons.isNullOrEmpty()) {
                    val request = model.quickVideoSource.loadIcons().asRequest()
                    request.onSuccess(QuickVideoIconsLambda(model))
                    request.start(model.viewModelScope)
                }
            } else {
                // When quick video is disabled, the cached icons are dropped and the first
                // QuickVideoInfo item is removed from homeList. Assigning the new list triggers
                // the homeList observer, which refreshes recoUsers.
                viewModel.quickVideoIcons = null
                viewModel.homeList.value?.let {
                    val any = it.find { listItem ->
                        listItem is QuickVideoInfo
                    }
                    if (any != null) {
                        val newSourceList = mutableListOf<Any>().apply {
                            addAll(viewModel.homeList.value.orEmpty())
                            // remove drops only the first element equal to the found item.
                            remove(any)
                        }
                        viewModel.homeList.value = newSourceList
                    }
                }
            }
        }
    }

}
