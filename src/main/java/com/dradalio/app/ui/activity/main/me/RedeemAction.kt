package com.dradalio.app.ui.activity.main.me

import com.dradalio.app.ui.activity.web.CommonWebActivityCreator

/**
 * Opens the redeem page that the loaded profit data links to; without a link nothing opens.
 */
class RedeemAction(private val activity: InviteFriendsActivity) : () -> Unit {
    override fun invoke() {
        val link = activity.viewModel.profitPointLive.value?.links?.redeemLink
        if (!link.isNullOrEmpty()) {
            CommonWebActivityCreator.create(link).start(activity)
        }
    }
}
