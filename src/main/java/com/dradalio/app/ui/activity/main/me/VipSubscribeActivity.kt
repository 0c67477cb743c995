package com.dradalio.app.ui.activity.main.me

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.frame.live.FlowLiveBinder
import app.holder.ClickHolder
import app.net.service.PayApi
import app.pay.googleplay.GooglePaySubscriptionService
import app.profile.PurchaseAcknowledgeCallback
import app.profile.VipStateCallback
import com.dradalio.app.model.pay.SubscriptionGoodList
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.lib_basic.ext.bindActivityContext
import com.dradalio.lib_basic.ext.bindErrorMessages
import request.launch
import request.onSuccess
import vip.SubscriptionDetailsCallback
import vip.SubscriptionPurchaseListener
import androidx.databinding.ViewDataBinding
import app.binding.VipSubscribeBinding
import app.binding2.CommonConfAltItem
import app.binding2.SubscriptionGoodItem
import app.chat.alert.BaseHomeActivity
import app.util.calculateScale
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator
import vip.VipSubscribeViewModel

/**
 * The VIP subscription page, opened with the scene it comes from. Tapping a good marks it as the
 * selected one (SubscriptionSelectHandler).
 */
@Creator
class VipSubscribeActivity : BaseHomeActivity<VipSubscribeViewModel>() {

    @Extra(true)
    var from: String = ""

    /**
     * The goods list item; its click selects the tapped good.
     */
    val adapterLazy: Lazy<SubscriptionGoodItem> = lazy {
        SubscriptionGoodItem().apply { onGoodClick = SubscriptionSelectHandler(this@VipSubscribeActivity) }
    }

    /**
     * The banner pager's item (layout_item_vip_subscribe_banner); its pages are viewModel.bannerLive.
     */
    val bannerAdapter: Lazy<CommonConfAltItem> = lazy { CommonConfAltItem() }

    /**
     * The banner's indicator icons (size, drawable, gap), as on the VIP page.
     */
    val indicatorConfig: Lazy<IconPageIndicator.PageIndicatorItem> = lazy {
        IconPageIndicator.PageIndicatorItem().apply {
            size = 3.calculateScale()
            resId = R.drawable.hr
            space = 0
        }
    }

    override fun getPageName(): String? = null

    /**
     * Play Billing's subscriptions: the plans' details, and the purchase, whose outcome reaches the
     * view model (SubscriptionPurchaseListener).
     */
    val subscriptionService: GooglePaySubscriptionService by lazy {
        GooglePaySubscriptionService(SubscriptionPurchaseListener(viewModel))
    }

    /**
     * The subscribe button: buys the plan tapped last (SubscriptionSelectHandler marks it), or the
     * first, through Play.
     */
    val clickHandler = ClickHolder {
        val good = viewModel.goodsLive.value?.let { plans -> plans.firstOrNull { it.isSelect } ?: plans.firstOrNull() }
        val details = good?.productDetails
        if (details != null) {
            viewModel.selectedGood.value = good
            subscriptionService.connectAndLaunchBillingFlow(this, details)
        }
    }

    /**
     * Loads the plans from the backend and asks Play for their prices (SubscriptionDetailsCallback
     * lists them); a bought plan is sent for verification and a verified one closes the page.
     */
    override fun reset() {
        viewModel.referer = from
        val plans = FlowLiveBinder(ApiServiceFactory.getService(PayApi::class.java).getSubscriptionGoodList("google_play"), NLive<SubscriptionGoodList>())
        plans.onSuccess { list: SubscriptionGoodList ->
            val goods = list.subscriptionGoodList
            if (!goods.isNullOrEmpty()) {
                subscriptionService.productListener = SubscriptionDetailsCallback(goods, viewModel)
                subscriptionService.queryProductDetails(goods.map { it.sku })
            }
        }
        val request = plans.launch(viewModel.viewModelScope)
        request.bindActivityContext(this)
        request.bindErrorMessages()
        viewModel.purchaseLive.observe(this) { PurchaseAcknowledgeCallback(this)(it) }
        viewModel.liveState.observe(this) { VipStateCallback(this)(it) }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate<VipSubscribeBinding>(layoutInflater, R.layout.act_vip_subscribe, null, false).apply {
            setActivity(this@VipSubscribeActivity)
            setViewModel(this@VipSubscribeActivity.viewModel)
        }
    }
}
