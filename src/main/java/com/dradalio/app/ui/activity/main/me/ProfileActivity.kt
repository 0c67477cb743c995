/*
 * Runs a user profile page, for another user or for the current user. It reads its launch extras,
 * sets which bottom actions are enabled, loads the profile through the view model and observes the
 * results. createBinding hands the activity and view model to the layout, so the layout can use
 * the public ClickHolder fields. Those handlers send like, pass and say-hi requests, start a video
 * call, follow, copy the uid or open posts. Most actions, and every resume, send an event report
 * whose referer comes from the extra `from`.
 */
package com.dradalio.app.ui.activity.main.me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiServiceFactory
import app.async.StatusState
import app.chat.alert.BaseHomeActivity
import app.binding3.StringBinding
import app.event.BusEvent
import app.call.flow.NetCallHelper
import com.dradalio.app.R
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.main.me.LikeAction
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator
import com.dradalio.app.ui.activity.post.AnchorPostActivityCreator
import com.dradalio.app.ui.view.recycleview.CustomGridLayoutManager
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindTargetState
import app.binding.ProfileBinding2
import event.EventHub
import app.gift.dialog.GiftPreViewData
import app.gift.dialog.GridSpacingDecoration
import app.gift.dialog.SvgaGiftItemView
import app.holder.ClickHolder
import app.frame.live.FlowLiveBinder
import page.ActivityHelper
import profile.BusUpdateLambda
import app.profile.LikeResponseLambda
import app.profile.MatchedLambda
import app.profile.UserInfoUpdateLambda
import app.upload2.CallReporter
import app.net.service.PostApi
import app.frame.live.launchIn
import request.onError
import request.onSuccess
import kotlinx.coroutines.CoroutineStart
import app.upload2.EventReporter
import app.storage2.UserSession
import app.util.AppUtils.appContext
import app.util.calculateScale as dp
import app.util.showToastDefaults
import app.view.findActivityView
import app.viewmodel2.GiftSendErrorToast
import app.viewmodel2.FollowClickHandler
import app.viewmodel2.ProfileViewModel
import app.viewmodel2.VideoCallInterceptor
import app.ui.window.StatusBarHelper

@Creator
class ProfileActivity : BaseHomeActivity<ProfileViewModel>() {

    override fun getPageName() = "page_user_details"


    /**
     * Repeats the profile load from initData with the same arguments and rebinds its loading state
     * and error messages to this page.
     */
    override fun onErrorClick() {
        val binder = viewModel.loadProfile(uid, true, from)
        binder.bindTargetState(this, false)
        binder.bindErrorMessages()
    }

    /**
     * This is the profile owner; comparing it with UserSession.currentUid() decides whether the
     * page is the viewer's own.
     */
    @Extra
    var uid = ""

    /**
     * The entry source picks the referer code, the video entrance code and which bottom buttons
     * initData enables.
     */
    @Extra(true)
    var from = "normal"

    /**
     * Only read in the "recommend" and "post" branch of initData, and only when showVideoCall is
     * false.
     */
    @Extra(true)
    var showSayHi = true

    @Extra(true)
    var isSayHi = false

    @Extra(true)
    var showVideoCall = false

    /**
     * When non-empty, initView plays this animation and closes the page when it ends, and
     * showMountAnimation is suppressed.
     */
    @Extra(true)
    var mountUrl = ""

    private val giftList: HRecycleView by findActivityView(R.id.item_user_gift_list)

    private val activityHelper by lazy {
        ActivityHelper(this)
    }

    val helper by lazy {
        StringBinding()
    }

    companion object {

        /**
         * The event carries the uid and a timestamp and is emitted before finish, while the
         * activity's fields are still readable.
         */
        @JvmStatic
        fun deleteTempMessageAndFinish(activity: ProfileActivity) {
            EventHub.bus.events.emit(
                BusEvent("temp_delete_message", activity.uid, System.currentTimeMillis())
            )
            activity.finish()
        }

        @JvmStatic
        fun showMountAnimation(activity: ProfileActivity, userInfo: UserInfo) {
            // Requiring an empty mountUrl keeps the profile's own mount animation from playing on
            // top of the one initView already started.
            if (userInfo.needShowMountAnim && activity.mountUrl.isEmpty()) {
                SvgaGiftItemView(
                    activity,
                    GiftPreViewData(2, userInfo.mountUrl, "car")
                ).show()
            }
        }
    }

    /**
     * Maps the entry source to the referer code used in event reports.
     */
    fun getRefererCode(from: String) = when (from) {
        "normal" -> "1"
        "im" -> "5"
        "recommend" -> "3"
        "match" -> "4"
        "who_like" -> "7"
        "video_history" -> "8"
        "post" -> "9"
        else -> ""
    }

    /**
     * Sends a DISLIKE tied to this activity and reports it. It then posts "match_change_page" with
     * a null payload so bus listeners can move on.
     */
    val passButton = ClickHolder {
        viewModel.likeUser(uid, LikeAction.DISLIKE.action).bindActivity(this)
        EventReporter.instance.reportPairs(
            "home_profile_pass_click",
            arrayOf("referer" to getRefererCode(from)),
            false
        )

        EventHub.bus.post("match_change_page", null)
    }

    /**
     * Same as pass, with LIKE, plus a "like_user" event carrying the uid and current time.
     */
    val likeButton = ClickHolder {
        viewModel.likeUser(uid, LikeAction.LIKE.action).bindActivity(this)
        EventReporter.instance.reportPairs(
            "home_profile_like_click",
            arrayOf("referer" to getRefererCode(from)),
            false
        )

        EventHub.bus.post("match_change_page", null)
        EventHub.bus.events.post(BusEvent("like_user", uid, System.currentTimeMillis()))
    }

    /**
     * Unlike pass and like, say-hi posts no page-change event.
     */
    val sayHiButton = ClickHolder {
        viewModel.likeUser(uid, LikeAction.SAY_HI.action).bindActivity(this)
        EventReporter.instance.reportPairs(
            "home_profile_hi_click",
            arrayOf("referer" to getRefererCode(from)),
            false
        )
    }

    val chatButton = ClickHolder {
        ChatActivityCreator.create(uid).start(appContext)
    }

    val videoCallButton = ClickHolder {
        // Matches getRefererCode for four sources but maps "normal", "match" and "who_like" to "".
        // For example, "normal" gives "" here but "1" in getRefererCode.
        val entrance = when (from) {
            "im" -> "5"
            "recommend" -> "3"
            "video_history" -> "8"
            "post" -> "9"
            else -> ""
        }
        // Same mapping as entrance.
        val referer = when (from) {
            "im" -> "5"
            "recommend" -> "3"
            "video_history" -> "8"
            "post" -> "9"
            else -> ""
        }
        EventReporter.instance.reportPairs(
            "video_homepage_video_click",
            arrayOf(
                "user_type" to (if (UserSession.isHost()) "host" else "user"),
                "touid" to uid,
                "type" to "caller",
                "referer" to referer
            ),
            false
        )

        // One session id is shared by both call reports and the StartCallData, so the click, the
        // caller event and the call carry the same id.
        val callId = CallReporter.INSTANCE.generateSessionId()
        CallReporter.INSTANCE.reportMessageClick("3", uid, callId)
        CallReporter.INSTANCE.reportCallerMake(uid, CallMsgHelper.VideoScene.NORMAL.scene, callId)
        // Falls back to "" if the profile has not loaded yet.
        val avatar = viewModel.userInfoLive.value?.avatar ?: ""
        NetCallHelper.startNetCall(
            this,
            StartCallData(uid, CallScene.IM, avatar = avatar, fromScene = "3", clientSessionId = callId),
            VideoCallInterceptor(viewModel, this, uid),
            CallFrom.PROFILE,
            HotLowShowWay.Toast,
            entrance
        )
    }

    /**
     * Null if the service is not a ClipboardManager. Then the copy below is skipped, but the toast
     * still shows.
     */
    private val clipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    val copyUidButton = ClickHolder {
        // Copies the uid of the loaded profile, not the extra uid, so it is null before the load
        // finishes.
        val clipData = ClipData.newPlainText(null, viewModel.userInfoLive.value?.uid)
        clipboardManager?.setPrimaryClip(clipData)
        showToastDefaults(appContext.getString(R.string.copied_to_clipboard))
    }
    val followButton = ClickHolder {
        // Targets the loaded profile's uid. Request state goes to viewModel.stateLive, and the
        // request runs in the view model's scope, not the activity's.
        val targetUid = viewModel.userInfoLive.value?.uid
        val request = ApiServiceFactory.create(PostApi::class.java).operatePost(null, "follow", targetUid)
        val binder = FlowLiveBinder(request, viewModel.stateLive)
        binder.onSuccess(block = FollowClickHandler(viewModel, from))
        binder.onError(block = GiftSendErrorToast(viewModel))
        binder.launchIn(viewModel.viewModelScope)
    }

    /**
     * Passes screen width in pixels, 4 columns and 10 scaled through dp. The 4 matches the span
     * count of gridLayoutManager.
     */
    val itemDecoration by lazy {
        val padding = 10
        val scale = resources.displayMetrics.widthPixels
        GridSpacingDecoration(scale, 4, padding.dp())
    }

    private val gridLayoutManager by lazy {
        CustomGridLayoutManager(
            this,
            4
        )
    }
    /**
     * Horizontal list that never scrolls horizontally, because canScrollHorizontally always
     * returns false.
     */
    val horizontalLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }

    override fun getAppBarStyle(): AppBarStyle {
        return AppBarStyle.FLOATING
    }

    /**
     * Black status bar, a back icon and a fully transparent floating app bar. The end icon depends
     * on whether this is the viewer's own profile.
     */
    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)

        appBar.start.addIconView {
            it.icon = StatusState.Finished(R.drawable.scr_main_icon)
            it.word = appContext.getString(R.string.app_bar_back)
            it.clickListener = StartIconClickListener(this@ProfileActivity)
        }
        appBar.backgroundAlpha = 0

        if (uid == UserSession.currentUid()) {
            appBar.end.addIconView {
                it.iconSize = 24.dp()
                it.icon = StatusState.Finished(R.drawable.ic_profile_self_action)
                it.clickListener = OwnEndIconClickListener(this@ProfileActivity)
            }
        } else {
            // Menu entries handed to InterestsPopup, which is anchored to the icon view being
            // configured.
            val items = listOf(
                appContext.getString(R.string.profile_menu_primary),
                appContext.getString(R.string.profile_menu_secondary)
            )
            appBar.end.addIconView {
                it.icon = StatusState.Finished(R.drawable.ctl_close)
                it.word = appContext.getString(R.string.post_more)
                it.clickListener = InterestsPopup(this@ProfileActivity, items, it)
            }
        }
    }

    /**
     * Opens the owner's posts, passing the view model's source type derived from `from`.
     */
    val postButton = ClickHolder {
        AnchorPostActivityCreator.create(uid)
            .fake(viewModel.sourceType(from))
            .start(this)

        EventReporter.instance.reportPairs(
            "post_profile_post_click",
            arrayOf("hostuid" to uid),
            false
        )
    }

    /**
     * All visibility flags are set before loadProfile, and only for other users' profiles, so the
     * viewer's own page keeps the view model defaults.
     */
    override fun initData() {
        viewModel.apply {
            // 如果不是自己的主页，根据进来类型的不同隐藏/显示底部按钮
            if (uid != UserSession.currentUid()) {
                when (from) {
                    "who_like" -> {
                        // loadingLive is set to true only for "who_like" and "match".
                        loadingLive.setValue(true)
                    }
                    "match" -> {
                        loadingLive.setValue(true)
                        followEnabledLive.setValue(true)
                    }
                    "im" -> videoEnabledLive.setValue(!UserSession.isCallHidden())
                    "video_history" -> videoEnabledLive.setValue(!UserSession.isCallHidden())
                    "recommend", "post" -> {
                        // For example, from "recommend" with showVideoCall false and showSayHi
                        // true enables chat and leaves video unset.
                        if (showVideoCall) {
                            videoEnabledLive.setValue(!UserSession.isCallHidden())
                        } else {
                            chatEnabledLive.setValue(showSayHi)
                        }
                    }
                    "system_msg" -> chatEnabledLive.setValue(true)
                }
                // 从普通入口进来, 礼品按钮不可用
                giftEnabledLive.setValue(from != "normal")
                // 打招呼按钮是否可用，有些入口不可用
                buttonEnabledLive.setValue(isSayHi)
            }

            // Same load as onErrorClick. The observers below react to profile, match and like
            // responses.
            val binder = viewModel.loadProfile(uid, true, from)
            binder.bindTargetState(this@ProfileActivity, false)
            binder.bindErrorMessages()
            viewModel.userInfoLive.observe(
                this@ProfileActivity,
                UserInfoUpdateLambda(this, this@ProfileActivity)
            )
            viewModel.likedUserLive.observe(
                this@ProfileActivity,
                MatchedLambda(this@ProfileActivity)
            )
            viewModel.likeLive.observe(
                this@ProfileActivity,
                LikeResponseLambda(this@ProfileActivity)
            )
            // The bus is scoped to this activity and subscribes the "update" handler through the
            // bus's own lifecycle owner.
            val bus = EventHub.bus.of(this@ProfileActivity)
            bus.subscribe(bus.lifecycleOwner, bus.subject, BusUpdateLambda(bus, "update", this@ProfileActivity))
        }
    }

    override fun initView() {
        // A page opened with mountUrl acts as an animation player and finishes itself in onFinish.
        if (mountUrl.isNotEmpty()) {
            SvgaGiftItemView(
                this,
                GiftPreViewData(2, mountUrl, "car"),
                false,
                onFinish = { finish() }
            ).show()
        }

        // The gift list uses the 4-column grid layout manager.
        giftList.layoutManager = gridLayoutManager
    }

    /**
     * Passing the activity lets layout expressions reach its public fields, such as the
     * ClickHolder buttons and layout managers.
     */
    override fun createBinding(): ViewDataBinding {
        return ProfileBinding2.inflate(layoutInflater).apply {
            setActivity(this@ProfileActivity)
            setViewModel(this@ProfileActivity.viewModel)
        }
    }

    /**
     * Reports on every resume, including returns from chat, call or post pages, so one visit can
     * log several page views.
     */
    override fun onResume() {
        super.onResume()

        EventReporter.instance.reportPairs(
            "home_profile",
            arrayOf(
                "referer" to getRefererCode(from),
                "touid" to uid
            ),
            false
        )
    }

}
