/*
 * Marks as selected each good in the view model's goods list whose sku matches the chosen one, and
 * clears all others; a null list is skipped.
 */
package com.dradalio.app.ui.activity.main.me

import com.dradalio.app.model.pay.SubscriptionGood

class SubscriptionSelectHandler(private val activity: VipSubscribeActivity) : (SubscriptionGood) -> Unit {
    override fun invoke(selected: SubscriptionGood) {
        val vm = activity.viewModel
        vm.goodsLive.value?.forEach { good ->
            good.isSelect = selected.sku == good.sku
        }
    }
}
