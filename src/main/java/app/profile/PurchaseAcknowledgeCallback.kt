package app.profile

import app.api.ApiServiceFactory
import app.frame.live.FlowLiveBinder
import app.log2.AppLogger
import app.net.service.PayApi
import app.util.AppUtils
import com.android.billingclient.api.Purchase
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import vip.VipSubscribeViewModel

//Google pay purchase callback
class PurchaseAcknowledgeCallback(val activity: VipSubscribeActivity) : (Purchase) -> Unit {//kotlin.Unit
    /**
     * Verification results land in the view model's liveState. An empty e() sends an empty string
     * as the first argument.
     */
    override fun invoke(purchase: Purchase) {//kotlin.Unit
        // The default of true means a missing "acknowledged" entry counts as acknowledged, so no
        // verification request is sent.
        if (purchase.c.optBoolean("acknowledged", true)) {
            //already acknowledge
            AppLogger.backend.logger().warn("VipSubscribeActivity", "purchase:$purchase isAcknowledged, return.")
        } else {
            (activity.viewModel as VipSubscribeViewModel).apply {
                //Ready to call back to the server to verify
                val binder = FlowLiveBinder(
                    ApiServiceFactory.getService(PayApi::class.java).verifySubscription(
                        "google_play",
                        purchase.e().getOrNull(0) ?: "",
                        purchase.d(),
                        AppUtils.appContext.packageName
                    ),
                    liveState
                ).build()
                binder.bindActivity(activity)
                binder.bindErrorMessages()
            }
        }
    }
}
