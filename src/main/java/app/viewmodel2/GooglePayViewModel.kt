package app.viewmodel2

import androidx.lifecycle.viewModelScope
import android.app.Activity
import app.base.BaseViewModel
import app.flow.start
import app.frame.live.FlowLiveBinder
import com.dradalio.app.model.pay.OrderResult
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.lib_basic.ext.bindActivityContext
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.brilebex.gppay.googleplay.GooglePlayService
import com.brilebex.paysdk.pay.model.PayOrder
import app.livedata.IntLiveData
import app.common.LoggerHelper

class GooglePayViewModel : BaseViewModel() {
    private val orderApi by lazy { LoggerHelper() }
    val payService by lazy { GooglePlayService() }
    var payChannel = ""
    var payOrder = NLive<PayOrder>()
    var productId = ""
    val flow = NLive<OrderResult>()
    /** Pay result for the recharge dialog: -1 none yet, 1 paid, 0 failed or cancelled. */
    @JvmField
    val selectedIndex = IntLiveData(-1)

    /**
     * 开始google pay
     */
    fun startGooglePay(activity: Activity, productId: String, productType: String, promoterId: String) {
        // Both values are stored before the order request starts. payChannel keeps the promoterId,
        // which createOrder does not receive.
        this.productId = productId
        payChannel = promoterId

        val orderFlow = orderApi.newLogger(productId, productType, "", "google_play", "7777777777")
        // Order results go into flow. The binder is also tied to the activity and to error
        // messages.
        val binder = FlowLiveBinder(orderFlow, flow).start(this.viewModelScope)

        binder.bindActivityContext(activity)
        binder.bindErrorMessages()
    }

    override fun onRelease() {
        // The listener is cleared first. Then endConnection() is called only if a client exists,
        // and the reference is dropped.
        payService.listener = null
        val service = payService
        val client = service.billingClient
        client?.endConnection()
        service.billingClient = null
    }
}
