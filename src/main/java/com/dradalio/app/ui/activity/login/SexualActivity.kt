/*
 * Screen where the user picks one of three options and submits the choice. Each option holder
 * writes index 0, 1 or 2 into the view model's selectedIndex and turns on its enabled flag. The
 * next holder reports the choice and publishes sexualityLabel through the view model's actions,
 * and the outcome lands in viewModel.result. finish2 routes that result to SexualResultHandler, so
 * the submit response is handled there.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.upload2.EventReporter
import app.appbar.ViewBuilder
import app.binding.ItemInflateBinding
import app.binding.SexualActivityBinding
import app.chat.alert.BaseHomeActivity
import app.frame.live.FlowLiveBinder
import app.holder.ClickHolder
import app.login.SexualResultHandler
import app.net.publishFlow
import request.launch
import app.onboarding.SexualOrientationViewModel
import app.ui.window.StatusBarHelper
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages

@Creator
class SexualActivity : BaseHomeActivity<SexualOrientationViewModel>() {
    @JvmField
    val pageName = "page_register_sexual"

    /**
     * Nothing here sets enabled back to false, so it stays on after the first tap, even when the
     * user switches to another option.
     */
    @JvmField
    val optionZeroClick = ClickHolder {
        viewModel.selectedIndex.value = 0
        viewModel.enabled.value = true
    }
    @JvmField
    val optionOneClick = ClickHolder {
        viewModel.selectedIndex.value = 1
        viewModel.enabled.value = true
    }
    @JvmField
    val optionTwoClick = ClickHolder {
        viewModel.selectedIndex.value = 2
        viewModel.enabled.value = true
    }
    @JvmField
    val nextClick = ClickHolder {
        val selected = viewModel.selectedIndex.value
        // Maps the index to the analytics type: 0 gives yxl, 1 gives txl, and both 2 and a null
        // index give sxl.
        val analyticType = when (selected) {
            0 -> "yxl"
            1 -> "txl"
            else -> "sxl"
        }
        EventReporter.instance.reportPairs("loggin_sexorientation_next_click", arrayOf(Pair("type", analyticType)), false)
        val flow = viewModel.actions.publishFlow(sexual = viewModel.sexualityLabel())
        // Each tap builds and launches a new binder whose values go into viewModel.result. Because
        // it runs on viewModelScope, the request belongs to the view model rather than to this
        // activity instance.
        val binder = FlowLiveBinder(flow, viewModel.result).launch(viewModel.viewModelScope)
        binder.bindActivity(this)
        binder.bindErrorMessages()
    }

    /**
     * Makes the app bar transparent and places the inflated title view in its middle slot, centred
     * through MidLayoutConfig.
     */
    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        val titleBinding = ItemInflateBinding.inflate(layoutInflater)
        titleBinding.setFirstValue(5)
        titleBinding.setSecondValue(3)
        appBar.mid.addCustomView(MidLayoutConfig(titleBinding))
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun finish2() {
        // Every value that nextClick's binder writes into result reaches SexualResultHandler
        // through this subscription.
        viewModel.result.observeAlways(this, SexualResultHandler(this))
    }

    override fun getPageName(): String = pageName

    fun isSwipeBackEnabled(): Boolean = true

    /**
     * The body is empty, so the back key runs none of the inherited handling on this screen.
     */
    override fun onBackPressed() {}

    override fun createBinding(): ViewDataBinding {
        val binding = SexualActivityBinding.inflate(layoutInflater)
        binding.setActivity(this)
        binding.setPresenter(viewModel)
        return binding
    }

    class MidLayoutConfig(val binding: ItemInflateBinding) : (ViewBuilder) -> Unit {
        override fun invoke(builder: ViewBuilder) {
            builder.view = binding.root
            builder.gravity = Gravity.CENTER
        }
    }
}
