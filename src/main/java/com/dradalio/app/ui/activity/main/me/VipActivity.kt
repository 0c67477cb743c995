/*
 * Shows a subscription benefits page backed by VipViewModel. It uses a floating app bar over a
 * white status bar style, with a transparent background and a bold white title. finish2 fetches
 * the "subscription" config pack as live data: successful messages go to VipMessageObserver, which
 * holds the viewModel, and the pair results are observed in the viewModel's scope. The layout
 * reads the lazily built benefitsAdapter and indicatorConfig through the activity variable. Every
 * resume reports a benefits-show event.
 */
package com.dradalio.app.ui.activity.main.me

import android.graphics.Color
import app.binding2.CommonConfItem2
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.chat.alert.BaseHomeActivity
import app.binding.VipActivityBinding
import com.dradalio.app.R
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator
import flow.createLiveData
import app.frame.live.observeMessage
import app.frame.live.observePair
import app.upload2.EventReporter
import app.async.StatusState
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import app.util.AppUtils
import app.util.calculateScale
import vip.VipMessageObserver
import vip.VipViewModel

@Creator
class VipActivity : BaseHomeActivity<VipViewModel>() {

    override fun getPageName(): String = "page_mine_vip"

    /**
     * FLOATING works together with the transparent app bar background set at the end of stop2.
     */
    override fun getAppBarStyle(): AppBarStyle {
        return AppBarStyle.FLOATING
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
        ToolbarSupport.bind(appBar, this)
        appBar.mid.addTextView {
            it.textColor = StatusState.Pending(Color.WHITE)
            it.text = AppUtils.appContext.getString(R.string.pc)
            it.bold = true
        }
        appBar.setBackgroundColor(Color.TRANSPARENT)
    }

    val benefitsAdapter: CommonConfItem2 by lazy { CommonConfItem2() }

    /**
     * The indicator dot size is scaled from 3, with no spacing between dots.
     */
    val indicatorConfig: IconPageIndicator.PageIndicatorItem by lazy {
        IconPageIndicator.PageIndicatorItem().apply {
            this.size = 3.calculateScale()
            this.resId = R.drawable.hr
            this.space = 0
        }
    }

    override fun finish2() {
        // The MiscApi request is keyed by "subscription", and createLiveData wraps the call so it
        // can be observed.
        val confPack = ApiServiceFactory.getService(MiscApi::class.java).getCommonConfPack("subscription").createLiveData()
        confPack.observeMessage(onSuccess = VipMessageObserver(viewModel))
        // Observation is bound to the viewModel's scope rather than to this activity.
        confPack.observePair(viewModel.viewModelScope)
    }

    override fun onErrorClick() {
    }

    override fun reset() {
    }

    override fun onResume() {
        super.onResume()
        // Sent after super.onResume on every resume, including returns from other pages.
        EventReporter.instance.report("personcenter_vip_benefits_show", false)
    }

    override fun createBinding(): ViewDataBinding {
        return VipActivityBinding.inflate(layoutInflater).apply {
            activity = this@VipActivity
            viewModel = this@VipActivity.viewModel
        }
    }
}
