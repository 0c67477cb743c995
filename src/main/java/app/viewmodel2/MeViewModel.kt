/*
 * Backs a profile screen with observable values about the signed-in user. refresh may start an
 * online heartbeat loop for anchors whose salary reward entry is switched on in cloud config.
 * refreshUserInfo loads the user locally or from the service and derives visibility flags from it.
 * loadGoodBall hands the shared reward count-down this view model's scope.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.im.CloudConfigReader
import app.im.UserInfoManager
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.log2.AppLogger
import app.storage2.UserSession
import app.util.AppUtils
import app.base.BaseViewModel
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeViewModel : BaseViewModel() {

    val userInfo = ObservableValue<UserInfo?>()
    val anchorAllowed = BooleanLiveData(true)
    val loadingState = BooleanLiveData(false)
    val refreshing = BooleanLiveData(false)
    val nickname = StringLiveData()
    val title = StringLiveData(AppUtils.appContext.getString(R.string.p2))
    val uidText = StringLiveData()
    val inviteVisible = BooleanLiveData(true)
    val taskVisible = BooleanLiveData(false)
    val anchorVerifyBadge = BooleanLiveData(false)
    val walletVisible = BooleanLiveData(false)
    val balance = StringLiveData()
    val pendingFlag = BooleanLiveData(false)
    val unreadCount = IntLiveData(0)
    val signedIn = BooleanLiveData(false)
    val anchorVerified = BooleanLiveData(false)

    override fun refresh() {
        // The loop runs in viewModelScope on the main dispatcher, so it ends when this view model
        // is cleared.
        if (isSalaryRewardVisible()) {
            viewModelScope.launch(Dispatchers.Main, block = OnlineHeartbeatLoop(this@MeViewModel))
        }
    }

    fun isSalaryRewardVisible(): Boolean {
        // Non-anchors never see the entry, and a missing config value also counts as hidden.
        if (!UserSession.instance.isAnchor()) return false
        val value = CloudConfigReader.readConfigValue(
            ConfigManager.appInfo, "please call init method first", ConfigManager,
            "app_ui",
            "visible",
            "basic_salary_reward_event_entry"
        )
        return value?.asBoolean() ?: false
    }

    fun refreshUserInfo(updateNow: Boolean) {
        viewModelScope.launch {
            if (!updateNow) {
                // Only the local copy is read here, and uidText is left unchanged in this branch.
                userInfo.value = UserSession.instance.localUserInfo()
                AppLogger.info("MeViewModel", "getUserInfo.fromLocal: " + userInfo.value)
            } else {
                userInfo.value = UserInfoManager.getUserInfo(requery = updateNow)
                AppLogger.info("MeViewModel", "getUserInfo.fromService: " + userInfo.value)
                // Falls back to the session's uid when the service returns no user.
                uidText.value = "UID: " + (userInfo.value?.uid ?: UserSession.instance.uid())
            }

            // Shown only for anchors. The config switch counts as on when absent, and a null user
            // hides it.
            inviteVisible.value = (CloudConfigReader.readConfigValue(
                ConfigManager.appInfo, "please call init method first", ConfigManager,
                "app_ui",
                "visible",
                "invite_toggle"
            )?.asBoolean() ?: true) && (userInfo.value?.isAnchor ?: false)
            // Shown only when the user is known and not an anchor, with the same config switch
            // that counts as on when absent.
            taskVisible.value = userInfo.value?.isAnchor == false && (CloudConfigReader.readConfigValue(
                ConfigManager.appInfo, "please call init method first", ConfigManager,
                "app_ui",
                "visible",
                "task_toggle"
            )?.asBoolean() ?: true)
            // Elvis binds tighter than &&, so both flags must be true, and a null user or field
            // counts as false.
            anchorVerified.value = userInfo.value?.isAnchor?: false && userInfo.value?.isVerify?: false
            anchorVerifyBadge.value = userInfo.value?.isAnchor?: false && userInfo.value?.isVerify?: false
        }
    }

    fun loadGoodBall(
        fromPurchase: Boolean? = false,
        skipToast: Boolean? = false
    ) {
        // The default false arguments make startCountDown take its count-down branch and reuse any
        // saved end time.
        GoodBallCountDown.loadGoodBallEntry(viewModelScope, fromPurchase, skipToast)
    }
}
