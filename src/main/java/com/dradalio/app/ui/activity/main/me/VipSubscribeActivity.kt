package com.dradalio.app.ui.activity.main.me

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.VipSubscribeBinding
import app.binding2.CommonConfAltItem
import app.binding2.SubscriptionGoodItem
import app.chat.alert.BaseHomeActivity
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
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

    override fun getPageName(): String? = null

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate<VipSubscribeBinding>(layoutInflater, R.layout.act_vip_subscribe, null, false).apply {
            setActivity(this@VipSubscribeActivity)
            setViewModel(this@VipSubscribeActivity.viewModel)
        }
    }
}
