/*
 * Lets the user claim a bonus. `stop2` styles the window with a black status bar, a transparent
 * linear app bar with a bold title, and a background. `reset` requests the bonus entry info and
 * passes the response to `ProfitResultHandler`, which acts on the view model. `finish2` shows a
 * toast whenever the view model's `isTaking` becomes true. `createBinding` links the layout to
 * both the activity and the view model.
 */
package com.dradalio.app.ui.activity.main

import android.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.appbar.TextBuilder
import app.async.StatusState
import app.binding.RechargePackageBinding
import app.chat.alert.BaseHomeActivity
import app.device.NetworkUtils
import app.flow.toLiveData
import app.frame.live.launch
import app.frame.live.onSuccess
import app.storage2.UserSession
import app.ui.window.StatusBarHelper
import app.util.AppUtils
import app.util.showToastRes
import app.util.showToastResFromObject
import toolbar.ToolbarSupport
import app.viewmodel2.ProfitResultHandler
import app.viewmodel2.RechargeBonusViewModel
import com.dradalio.app.R
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.lib_basic.ext.bindActivityContext
import com.dradalio.lib_basic.ext.bindErrorMessages

/**
 * 领取好球
 */
@Creator
class RechargePackageGetBounsActivity : BaseHomeActivity<RechargeBonusViewModel>() {

    override fun getPageName(): String? = null

    override fun getAppBarStyle(): AppBarStyle {
        return AppBarStyle.LINEAR
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        // The toolbar is set up before the title is added to its middle area and before its
        // background is made transparent.
        ToolbarSupport.setup(appBar, this@RechargePackageGetBounsActivity)
        appBar.mid.addTextView(RechargeTitleConfigurer)
        appBar.setBackgroundColor(Color.TRANSPARENT)
        setBackground2(2131230882)
    }

    override fun finish2() {
        viewModel.isTaking
            .observe(this@RechargePackageGetBounsActivity) {
                // The toast appears on each emission of true, and false emissions show nothing.
                if (it) showToastRes(R.string.vp)
            }
    }

    override fun reset() {
        viewModel.apply {
            // The info request is made only when the user is not logged in.
            if (!UserSession.isLoggedIn()) {
                if (!NetworkUtils.isNetworkAvailable(this@RechargePackageGetBounsActivity)) {
                    showToastResFromObject(R.string.qm)
                    // With no network, a toast is shown and `return@apply` leaves the block, so no
                    // request is built.
                    return@apply
                }
                val request = ApiServiceFactory.getService(MiscApi::class.java)
                    .getGoodBallEntry(
                        MiscApi.GoodBallEntryAction.INFO.action,
                        "google_play",
                        null,
                        null
                    )
                    .toLiveData()
                // The handler is registered before `launch`, and it feeds the result into the view
                // model through `ProfitResultHandler`.
                request.onSuccess(null) { ProfitResultHandler(this@apply)(it) }
                val binder = request.launch(this.viewModelScope)
                // The launched request is tied to this activity's context, and its errors are
                // routed to error messages.
                binder.bindActivityContext(this@RechargePackageGetBounsActivity)
                binder.bindErrorMessages()
            }
        }
    }

    override fun createBinding(): ViewDataBinding {
        return RechargePackageBinding.inflate(layoutInflater).apply {
            setActivity(this@RechargePackageGetBounsActivity)
            setBonusInfo(viewModel)
        }
    }

    /**
     * The companion object is itself a `(TextBuilder) -> Unit`, so `stop2` passes it directly to
     * `addTextView` to configure the title.
     */
    companion object RechargeTitleConfigurer : (TextBuilder) -> Unit {
        override fun invoke(builder: TextBuilder) {
            builder.text = AppUtils.appContext.getString(R.string.vn)
            builder.bold = true
            // The title colour is wrapped in `StatusState.Pending` rather than assigned as a plain
            // colour int.
            builder.textColor = StatusState.Pending(Color.BLACK)
        }
    }
}
