/*
 * Runs the recharge page. reset reports exposure events and loads the Google Play goods list into
 * the view model. It also wires observers so that picking a good starts a payment, a new order
 * launches the pay SDK, and a payment result closes the page. Success can also arrive on a
 * lifecycle-scoped bus as a "pay_suc" event carrying PayArrive, which updates coins and drives
 * purchase tracking through trackPayment. The companion fields are process-wide state: reset sets
 * isShowing, and onDestroy clears it and reports to resultCallback whether payResult ended at 1.
 */
package com.dradalio.app.ui.activity.pay

import app.upload2.AppsFlyerListener
import app.upload2.EventReporter
import app.upload2.PurchaseTracker
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.chat.alert.BaseHomeActivity
import app.bus.AppBus
import bus.LifecycleBus
import app.holder.ClickHolder
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.dradalio.app.R
import com.dradalio.app.model.alive.PayArrive
import com.dradalio.app.model.main.CommonActivityResult
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import com.dradalio.app.ui.activity.setting.FeedbackActivityCreator
import com.dradalio.app.utils.PayScene
import com.dradalio.lib_basic.ext.bindActivityContext
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.GoogleApiAvailability
import app.util.AppUtils
import app.util.showToastDefaults
import app.util.showToastRes
import app.binding.PayActivityBinding
import app.overlay.LoadingDialog
import app.event.BusEvent
import ui.pay.FeedbackReasonHandler
import kotlinx.coroutines.launch
import request.launch
import request.onSuccess
import app.list.LinearLayoutManagerFactory
import app.log2.AppLogger
import app.device.NetworkUtils
import payment.GoodLoader
import payment.PayStateLoader
import app.pay.googleplay.PayViewModel
import app.page.FeedbackView
import app.frame.live.FlowLiveBinder
import app.net.service.PayApi
import app.view.findActivityView as bindView
import app.viewmodel2.GoodBallCountDown

@Creator
open class PayActivity : BaseHomeActivity<PayViewModel>() {

    /**
     * Scene the page was opened from. It is compared against PayScene values to pick events,
     * copied into the view model's scene, and sent as "referer" in most reports.
     */
    @Extra
    var from: String = ""

    companion object {
        /**
         * True from reset until onDestroy. It lives in the companion, so it is shared by every
         * instance.
         */
        var isShowing = false
        /**
         * Called once from onDestroy with true only when payResult is 1. It is never cleared here,
         * so it stays set after the page closes.
         */
        var resultCallback: ((isPaySuccess: Boolean) -> Unit)? = null
    }

    override fun getPageName(): String? = "page_payment_recharge"

    /**
     * Created on first access, which may be a dismiss call when no dialog was ever shown.
     */
    val payDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun finish2() {
        if (GoodBallCountDown.showCountDown.value == true) {

        }
    }

    /**
     * Setup entry point: reports first, then sets isShowing and the view model scene before any
     * request or observer can read the scene.
     */
    override fun reset() {
        EventReporter.instance.reportPairs("balancepage_expose", arrayOf("referer" to from), false)
        EventReporter.instance.reportPairs("gp_service_version", arrayOf("result" to GoogleApiAvailability.getInstance().getApkVersion(AppUtils.appContext).toString()), false)
        if (from == PayScene.FreeVideo.scene) {
            EventReporter.instance.report("freecall_balancepage_expose", false)
        }
        isShowing = true
        viewModel.scene = from

        // The goods list is pushed into goodListLive through the binder, and GoodLoader runs on
        // success. The request is launched in viewModelScope and then bound to this activity and
        // to error messages.
        val goodListFlow = ApiServiceFactory.getService(PayApi::class.java).getGoodList("google_play")
        val goodListBinder = FlowLiveBinder(goodListFlow, viewModel.goodListLive)
        goodListBinder.onSuccess(GoodLoader(viewModel))
        val goodListRequest = goodListBinder.launch(viewModel.viewModelScope)
        goodListRequest.bindActivityContext(this)
        goodListRequest.bindErrorMessages()

        // Pay state loads in its own coroutine, independently of the goods request.
        viewModel.viewModelScope.launch { PayStateLoader(true, viewModel).load() }

        // Every new order result launches the pay SDK, passing the scene as well.
        viewModel.orderResultLive.observe(this) {
            viewModel.launchPaySdk(it, this, from)
        }

        viewModel.payResult.observe(this) {
            // Only 1 counts as success, matching the check in onDestroy.
            if (it == 1) {
                finish()
            }
        }

        viewModel.feedbackLive.observe(this) {
            payDialog.dismiss()
            this.showToastDefaults(AppUtils.appContext.getString(R.string.x6))
        }

        viewModel.payCancelled.observe(this) {
            // Only an explicit true shows the feedback view; false and null do nothing.
            if (it == true) {
                FeedbackView(this, FeedbackReasonHandler(this)).show()
                EventReporter.instance.report("balancepage_feedback_show", false)
            }
        }

        val bus = LifecycleBus.instance.with(this)
        // Events are skipped once the owner is DESTROYED. The coin update applies to any PayArrive
        // with a coin, but the page closes only when the event's orderId equals the current
        // order's mOrderId. Example: with current order "A", an event for "B" updates coins and
        // logs, but the page stays open. The package check is separate, so an event that matches
        // the order and is a package payment calls trackPayment twice: false, then true.
        bus.subscribe(bus.lifecycleOwner, bus.subject, Observer<BusEvent> { event ->
            if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.name == "pay_suc") {
                val data = event.data
                if (data is PayArrive) {
                    data.coin?.let { viewModel.coin.value = it }
                    data.orderId?.let {
                        val mOrderId = viewModel.orderResultLive.value?.mOrderId
                        AppLogger.i(
                            "PayActivity",
                            "pay success, orderId:$mOrderId, id:$it"
                        )
                        if (mOrderId == it) {
                            trackPayment(false)
                            payDialog.dismiss()
                            finish()
                        }
                    }
                    if (data.isRechargePackagePay()) {
                        trackPayment(true)
                    }
                }
            }
        })

        // Each emitted selection reports the click events, then starts the payment.
        viewModel.selectedGoodLive.observe(this) {
            EventReporter.instance.reportPairs("balancepage_buy_click", arrayOf("value" to it.sku, "referer" to from, "count" to it.price), false)
            if (from == PayScene.FreeVideo.scene) {
                EventReporter.instance.reportPairs("freecall_balancepage_buy_click", arrayOf("value" to it.sku, "count" to it.price), false)
            }
            viewModel.startPay(this)
        }

        viewModel.loadingState.observe(this) {
            // Only false shows the toast; null and true stay silent.
            if (it == false) this.showToastDefaults(AppUtils.appContext.getString(R.string.l9))
        }


    }

    private val rechargePackageLayout: ConstraintLayout by bindView(R.id.a1h)

    private val rechargePackageBtnLayout: ConstraintLayout by bindView(R.id.a1f)

    @JvmField
    val layoutManagerFactory = lazy {
        LinearLayoutManagerFactory(LayoutManagers.Orientation.VERTICAL, false)
    }

    val feedbackClickAction = ClickHolder {
        FeedbackActivityCreator.create("recharge_feedback").start(this)
    }

    val closeClickAction = ClickHolder {
        finish()
    }

    val rechargeOfferClickAction = ClickHolder {
        EventReporter.instance.reportPairs("balancepage_offer_popup_recharge_click", arrayOf("referer" to "2"), false)
        // The network is checked before the offer is read; when offline, only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToastRes(R.string.qm)
        } else {
            // Only the first group entry is considered. It is null when the wallet value, its list
            // or its first item is missing.
            val entity = GoodBallCountDown.goodBallEntry.value?.groupGoodList?.firstOrNull()
            if (entity != null && !entity.sku.isNullOrEmpty() && !entity.id.isNullOrEmpty()
                && !entity.price.isNullOrEmpty()
            ) {
                // A complete first offer triggers no further action here.
            }
        }
    }

    override fun createBinding(): ViewDataBinding {
        // The layout receives this activity (for the click holders), the pay view model, and the
        // GoodBallCountDown object as walletVm.
        val binding = PayActivityBinding.inflate(layoutInflater).apply {
            this.activity = this@PayActivity
            this.payVm = viewModel
            this.walletVm = GoodBallCountDown
        }
        return binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model gets the result first. It is then broadcast on the app bus with a
        // timestamp for other listeners.
        viewModel.onPayActivityResult(requestCode, resultCode, data)
        AppBus.eventBus.events.post(
            BusEvent(
                "activity_result",
                CommonActivityResult(
                    requestCode,
                    resultCode,
                    data
                ),
                System.currentTimeMillis()
            )
        )
    }

    override fun onDestroy() {
        // Reports the outcome before clearing isShowing and before super runs.
        resultCallback?.invoke(viewModel.payResult.value == 1)
        isShowing = false
        super.onDestroy()
    }

    /**
     * True unless from is one of these four charge scenes.
     */
    fun isNotChargeScene() = from != PayScene.MeCharge.scene
            && from != PayScene.CallPayClick.scene
            && from != PayScene.QuickVideoCallPayClick.scene
            && from != PayScene.GiftSendDialogAddMoney.scene

    fun isFreeVideoScene() = from == PayScene.FreeVideo.scene && false

    fun trackPayment(isRechargePackagePay: Boolean?) {
        // A true flag tracks under the recharge-package scene with empty value, count and unit.
        // False or null use from, selectedSku, the selected price and the order unit, with missing
        // values becoming empty strings.
        val scene = if (isRechargePackagePay == true) {
            PayScene.RechargePageRechargePackage.scene
        } else from
        val tracks = mutableMapOf(
            "value" to if (isRechargePackagePay == true) {
                ""
            } else viewModel.selectedSku,
            "referer" to scene,
            "count" to if (isRechargePackagePay == true) {
                ""
            } else viewModel.selectedGoodLive.value?.price.orEmpty()
        )
        PurchaseTracker.trackAddPaymentInfo(
            this,
            tracks,
            if (isRechargePackagePay == true) {
                ""
            } else viewModel.selectedGoodLive.value?.price.orEmpty(),
            "1",
            if (isRechargePackagePay == true) {
                ""
            } else viewModel.payOrderLive.value?.unit.orEmpty()
        )
        // hadPaid equal to 1 sends the tutorial-complete event. Any other value, including a
        // missing goods list, sends start-trial. Both use the same tracks map.
        if (viewModel.goodListLive.value?.hadPaid == 1) {
            PurchaseTracker.trackTutorialComplete(
                this,
                tracks
            )
        } else {
            PurchaseTracker.trackStartTrial(
                this,
                tracks
            )
        }
    }

    /**
     * Runs on every resume, not just once, so each return to the page logs the wishlist event
     * again.
     */
    override fun onResume() {
        super.onResume()
        val map = mapOf(
            "referer" to from
        )
        val logger = AppEventsLogger.newLogger(this)
        // The Facebook logger needs a Bundle, so the referer map is copied into one. AppsFlyer and
        // the internal reporter take the map directly.
        val bundle = Bundle()
        for ((key, value) in map) {
            bundle.putString(key, value)
        }
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST,
            bundle
        )
        AppsFlyerLib.getInstance().logEvent(
            this,
            AFInAppEventType.ADD_TO_WISH_LIST,
            map,
            AppsFlyerListener()
        )
        EventReporter.instance.reportInternal("balancepage_fb_add_wishlist", map, false)
    }

}
