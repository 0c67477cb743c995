/*
 * Runs the member level page: reset sets the rule list's layout manager and fetches level info,
 * finish2 hands each nextLevelInfo change to LevelUpLambda, and the error view retries the same
 * fetch. The receive button asks UserApi for the next level. Before that request it stores the
 * level being claimed in selectedLevel, so reportReceiveRewards can describe that level later. The
 * vehicle button opens the session user's profile with the reward URL and logs the click.
 */
package com.dradalio.app.ui.activity.main.me

import androidx.lifecycle.viewModelScope
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import app.binding.LevelActivityBinding
import app.view.findActivityView
import app.holder.ClickHolder
import app.frame.live.FlowLiveBinder
import app.frame.live.launch
import app.frame.live.observe
import app.profile.LevelUpLambda
import app.net.service.UserApi
import app.storage2.UserSession
import app.async.StatusState
import app.ui.window.StatusBarHelper
import app.upload2.EventReporter
import app.util.AppUtils
import app.viewmodel2.LevelRefreshAction
import app.viewmodel2.LevelViewModel
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.ui.view.recycleview.CustomLinearLayoutManager
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindTargetState

@Creator
class LevelActivity : BaseHomeActivity<LevelViewModel>() {
    override fun getPageName() = "page_mine_level"

    override fun getAppBarStyle(): AppBarStyle? {
        return AppBarStyle.LINEAR
    }

    /**
     * This is the same fetch as in reset, so a tap on the error view reloads the level info.
     */
    override fun onErrorClick() {
        val flow = viewModel.fetchLevelInfo()
        flow.bindErrorMessages()
        flow.bindTargetState(this)
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)

        ToolbarSupport.bind(appBar, this)
        appBar.mid.addTextView {
            it.textColor = StatusState.Pending(Color.BLACK)
            it.text = AppUtils.appContext.getString(R.string.p5)

            it.bold = true
        }

        appBar.setBackgroundColor(Color.TRANSPARENT)
        setBackground2(2131230882)
    }

    override fun finish2() {
        viewModel.nextLevelInfo.observe(this, LevelUpLambda(this))
    }

    private val ruleList: HRecycleView by this.findActivityView(R.id.a2q)

    /**
     * It is created once on first access and then reused each time reset assigns it.
     */
    private val layoutManager by lazy {
        CustomLinearLayoutManager(this)
    }

    override fun reset() {
        ruleList.layoutManager = layoutManager
        val flow = viewModel.fetchLevelInfo()
        flow.bindErrorMessages()
        flow.bindTargetState(this)
    }

    override fun createBinding(): ViewDataBinding {
        return LevelActivityBinding.inflate(layoutInflater).apply {
            setActivity(this@LevelActivity)

            setViewModel(this@LevelActivity.viewModel)
        }
    }

    /**
     * Nothing happens unless the clicked view is enabled.
     */
    @JvmField val receiveClick = ClickHolder {

        if (it.isEnabled) {
            // This records the level being claimed before the request starts. It uses
            // nextLevelInfo and falls back to levelInfo when there is no next level.
            // reportReceiveRewards later reads this value.
            viewModel.selectedLevel.setValue(viewModel.nextLevelInfo.value ?: viewModel.levelInfo.value)
            val userId = UserSession.userId
            // The getLevel request for the session user is paired with nextLevelInfo, and
            // LevelRefreshAction runs on success. Launching in viewModelScope ties the request to
            // the view model's lifetime.
            val binder = FlowLiveBinder(
                    ApiServiceFactory.create(UserApi::class.java).getLevel(userId, "user_uplevel"),
                    viewModel.nextLevelInfo
            )
            binder.observe(onSuccess = LevelRefreshAction(viewModel))
            val flow = binder.launch(viewModel.viewModelScope)
            flow.bindActivity(this)
            flow.bindTargetState(this)
            // The string template writes a null levelValue into the event as the text null.
            EventReporter.instance.reportPairs("personcenter_level_receive_click",
                    arrayOf("value" to "${viewModel.levelValue.getValue()}"), false)
        }
    }

    @JvmField val vehicleClick = ClickHolder {
        // Opens the profile of the session user with the view model's reward URL mounted, then
        // logs the click.
        ProfileActivityCreator.create(UserSession.userId)
                .mountUrl(viewModel.rewardUrl.getValue())
                .start(this)

        reportVehicle()
    }

    companion object {
        /**
         * Reports only when the selected level has a levelDesc. Inside run, level and reward are
         * read from that levelDesc. A missing rewardLevel, coin or point is sent as an empty
         * string instead of dropping the event.
         */
        @JvmStatic
        fun reportReceiveRewards(activity: LevelActivity) {
            activity.viewModel.selectedLevel.getValue()?.level?.levelDesc?.run {
                EventReporter.instance.reportPairs("personcenter_level_receive_rewards", arrayOf(
                    "value" to level.toString(),
                    "type" to (activity.viewModel.selectedLevel.getValue()?.level?.rewardLevel?.level?.toString().orEmpty()),
                    "gem" to (reward?.coin?.toString().orEmpty()),
                    "point" to (reward?.point?.toString().orEmpty())), false)
            }
        }
    }

    private fun reportVehicle() {
        EventReporter.instance.reportPairs("personcenter_level_vehicle_click", arrayOf("value" to "${viewModel.levelValue.getValue()}"), false)
    }
}
