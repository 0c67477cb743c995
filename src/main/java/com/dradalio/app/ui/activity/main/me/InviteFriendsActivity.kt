/*
 * Runs the invite-friends page: it loads the profit rule into ProfitRuleViewModel, draws a
 * transparent floating toolbar with a white title over a black status bar, and exposes four click
 * holders that the binding can reach through setActivity. The share, redeem and copy actions read
 * the tip and invite code from profitPointLive, so before the rule has loaded the tip is null and
 * the code becomes an empty string. The share and redeem clicks also log an event through
 * EventReporter.
 */
package com.dradalio.app.ui.activity.main.me

import android.content.Intent
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import app.binding.InviteFriendsBinding
import app.holder.ClickHolder
import app.async.StatusState
import app.ui.window.StatusBarHelper
import app.upload2.EventReporter
import app.upload2.RouterUtil
import app.util.AppUtils
import app.util.PayUtilsKt.assertNotEmpty
import app.util.PayUtilsKt.copyToClipboard
import app.util.showToast as showToastSuccess
import app.viewmodel2.ProfitRuleViewModel
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindTargetState

@Creator
class InviteFriendsActivity : BaseHomeActivity<ProfitRuleViewModel>() {

    override fun getPageName(): String? = "page_mine_invite"

    override fun getAppBarStyle(): AppBarStyle? {
        return AppBarStyle.FLOATING
    }

    /**
     * Repeats the load from finish2, with errors and target state bound the same way, so a failed
     * load can be retried.
     */
    override fun onErrorClick() {
        val flow = viewModel.loadProfitRule()
        flow.bindErrorMessages()
        flow.bindTargetState(this)
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        ToolbarSupport.bind(appBar, this)
        // Zero alpha and the transparent background set below let the page content show behind the
        // floating toolbar.
        appBar.backgroundAlpha = 0
        appBar.mid.addTextView {
            it.textColor = StatusState.Pending(Color.WHITE)
            it.text = AppUtils.appContext.getString(R.string.p4)

            it.bold = true
        }

        appBar.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun finish2() {
        val flow = viewModel.loadProfitRule()
        flow.bindErrorMessages()
        flow.bindTargetState(this)
    }

    override fun createBinding(): ViewDataBinding {
        return InviteFriendsBinding.inflate(layoutInflater).apply {
            setActivity(this@InviteFriendsActivity)

            setViewModel(this@InviteFriendsActivity.viewModel)
        }
    }

    val shareAction = ClickHolder {
        EventReporter.instance.report("personcenter_invitepage_invite_click", false)

        // This becomes the chooser title and is null until the profit rule has loaded.
        val title = viewModel.profitPointLive.value?.links?.tip
        val sharingIntent = Intent(Intent.ACTION_SEND)

        // This is checked before the config is read, since the message says init must run
        // first.
        assertNotEmpty(ConfigManager.appInfo, "please call init method first")
        // The value read from the update config falls back to the given template, whose %1$s
        // placeholder receives the invite code. A code of AB12 ends up as the value of
        // invite_code. A null url becomes an empty string, and the shared text is then empty.
        val url = ConfigManager.getOrCreateValue("update", "url")
                .getString("invite_share", "https://www.invite-share.example/share-invite/?invite_code=%1\$s")

        sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                String.format(url.orEmpty(), viewModel.profitPointLive.value?.inviteCode ?: "")
        )
        sharingIntent.type = "text/plain"

        startActivity(Intent.createChooser(sharingIntent, title))
    }

    val redeemAction = ClickHolder {
        EventReporter.instance.report("personcenter_invitepage_redeem_click", false)

        // RedeemAction is not run directly: it is passed to RouterUtil.runIfVerified.
        RouterUtil.runIfVerified(this, RedeemAction(this))
    }

    val pointsDetailsAction = ClickHolder {
        PointsDetailsActivityCreator.create().start(this)
    }

    val copyCodeAction = ClickHolder {
        // Nothing is copied when no invite code has loaded.
        viewModel.profitPointLive.value?.inviteCode?.let { copyToClipboard(it) }

        showToastSuccess(AppUtils.appContext.getString(R.string.dl))
    }
}
