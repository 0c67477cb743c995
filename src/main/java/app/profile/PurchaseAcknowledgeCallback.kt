/*
 * Handles a billing Purchase for the VIP subscription screen. A purchase that is already
 * acknowledged is only logged. Any other purchase is sent to the pay API for server verification.
 * The request runs in the view model's scope and feeds its liveState, and the resulting binder is
 * tied to the activity and to error-message display.
 */
package app.profile

import app.api.ApiServiceFactory
import app.frame.live.FlowLiveBinder
import app.log2.AppLogger
import app.net.service.PayApi
import app.util.AppUtils
import androidx.lifecycle.viewModelScope
import request.launch
import com.android.billingclient.api.Purchase
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import vip.VipSubscribeViewModel

//Google pay purchase callback
class PurchaseAcknowledgeCallback(val activity: VipSubscribeActivity) : (Purchase) -> Unit {//kotlin.Unit
    override fun invoke(purchase: Purchase) {//kotlin.Unit
        if (purchase.isAcknowledged) {
            //already acknowledge
            AppLogger.backend.logger().warn("VipSubscribeActivity", "purchase:$purchase isAcknowledged, return.")
        } else {
            (activity.viewModel as VipSubscribeViewModel).apply {
                //Ready to call back to the server to verify
                val binder = FlowLiveBinder(
                    ApiServiceFactory.getService(PayApi::class.java).verifySubscription(
                        "google_play",
                        purchase.skus.getOrNull(0) ?: "",
                        purchase.purchaseToken,
                        AppUtils.appContext.packageName
                    ),
                    liveState
                ).launch(viewModelScope)
                binder.bindActivity(activity)
                binder.bindErrorMessages()
            }
        }
    }
}
