/*
 * Shows a pulsing popup that sells the first item of GoodBallCountDown's group goods through
 * Google Play and hands the resulting server order to the native pay gateway. rechargeClick passes
 * that item's sku, id and price to the view model's startGooglePay. The observer on the view
 * model's flow turns each order result into a PayOrder, stores it in payOrder, registers it with
 * payService and starts the transaction. The activity result comes back on the ModuleMarkerB bus
 * and goes to PayServiceNative.handleActivityResult. A "pay_suc" event on the ModuleMarkerF bus
 * records analytics and closes the dialog.
 */
package app.page

import app.upload2.EventReporter
import app.upload2.PurchaseTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.gift.dialog.BaseDialogFragment
import app.binding.WalletPanelBinding
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.alive.PayArrive
import com.dradalio.app.model.main.CommonActivityResult
import com.dradalio.app.utils.PayScene
import com.brilebex.paysdk.pay.model.PayOrder
import app.event.BusEvent
import app.bus.ModuleMarkerB
import app.bus.ModuleMarkerF
import app.PayServiceNative
import app.log2.AppLogger
import app.viewmodel2.BillingListener
import app.viewmodel2.GoodBallCountDown
import app.viewmodel2.GooglePayViewModel
import app.viewmodel2.PayResultCallback
import app.storage2.UserSession
import app.view.findDialogFragmentView

class RechargePackageDialog : BaseDialogFragment<GooglePayViewModel>() {
    /**
     * Looked up lazily by id from the dialog's view; it is the view the pulse animation scales.
     */
    private val rechargePackageLayout: ConstraintLayout by findDialogFragmentView(R.id.a1g)

    /**
     * Kept as a field so onDismiss can cancel the infinitely repeating pulse.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * The layout gets the view model, GoodBallCountDown and this dialog, whose click holders it
     * binds. Setting lifecycleOwner lets LiveData-backed bindings update.
     */
    override fun createBinding(): ViewDataBinding {
        return WalletPanelBinding.inflate(layoutInflater).apply {
            setUiModel(getViewModel())
            lifecycleOwner = this@RechargePackageDialog
            walletViewModel = GoodBallCountDown
            panelViewModel = this@RechargePackageDialog
        }
    }

    override fun initView() {
        animatorSet = AnimatorSet()
        // Each axis runs 1 to 1.1 and back to 1. The set's 1000 ms duration applies to both
        // animators, so with INFINITE repeats the view pulses about once per second until
        // cancelled.
        val scaleXAnimator =
            ObjectAnimator.ofFloat(rechargePackageLayout, "scaleX", 1f, 1.1f, 1f).apply {
                repeatCount = ObjectAnimator.INFINITE
            }
        val scaleYAnimator =
            ObjectAnimator.ofFloat(rechargePackageLayout, "scaleY", 1f, 1.1f, 1f).apply {
                repeatCount = ObjectAnimator.INFINITE
            }
        animatorSet?.apply {
            duration = 1000
            play(scaleXAnimator).with(scaleYAnimator)
            start()
        }
        getViewModel().apply {
            // These returns leave initView entirely, so free-theme users and an empty or missing
            // goods list never set up billing, but the pulse is already running.
            if (UserSession.isFreeTheme()) return
            val groupGood = GoodBallCountDown.goodBallEntry.value

            if (groupGood?.groupGoodList.isNullOrEmpty()) return
            // The service is initialised with the key from UserSession before connectClient uses
            // it.
            payService.initService(UserSession.getGpKey(), "sampleapp")

            // Only the first group good's sku is queried, the same item rechargeClick buys. If
            // that sku is null, connectClient still runs with an empty list.
            val skuList = mutableListOf<String>()
            GoodBallCountDown.goodBallEntry.value?.groupGoodList?.firstOrNull()?.let { it1 ->
                it1.sku?.let {
                    skuList.add(it)
                }
            }
            payService.connectClient(skuList, BillingListener())
        }
    }

    override fun observeViewModel() {
        getViewModel().flow.observe(this@RechargePackageDialog) { orderResult ->
            if (activity == null) return@observe
            val viewModel = getViewModel()
            val payActivity = requireActivity()
            AppLogger.info("RechargeData", "start pay")
            val payGateway = PayServiceNative.INSTANCE
            // Debug mode is forced off before every transaction.
            payGateway.debugMode = false
            payGateway.reportPayButtonClick(payActivity, orderResult.mid, UserSession.uid)
            AppLogger.debug("RechargeData", "serverOrder :${orderResult.mOrderId}")

            val payOrder = PayOrder()
            // Missing string fields become empty strings. orderName, productId and payType are
            // copied unchanged, and orderName fills both the name and the productId.
            payOrder.mid = orderResult.mid ?: ""
            payOrder.mOrderId = orderResult.mOrderId ?: ""
            payOrder.uid = orderResult.uid ?: ""
            payOrder.payAmount = orderResult.payAmount ?: ""
            payOrder.phoneNumber = orderResult.phoneNumber ?: ""
            // "7777777777" stands for an order without a real phone number
            payOrder.setRealPhone(orderResult.phoneNumber != "7777777777")
            payOrder.checksum = orderResult.checkSum ?: ""
            payOrder.clientType = orderResult.clientType ?: ""
            payOrder.orderName = orderResult.orderName
            payOrder.productId = orderResult.orderName
            payOrder.unit = orderResult.unit ?: ""
            payOrder.payType = orderResult.payType
            // Saved so the pay_suc handler can later read its unit for tracking.
            viewModel.payOrder.value = payOrder
            payOrder.mOrderId?.let {
                viewModel.payService.addService(it, viewModel.payService)
            }

            // Reports the product id, amount, a quantity of "1" and the currency unit before the
            // payment screen opens.
            PurchaseTracker.trackAddToCart(
                payActivity, hashMapOf(
                    "value" to viewModel.productId, "referer" to "",
                ), orderResult.payAmount ?: "", "1",
                orderResult.unit ?: ""
            )
            // 153 is the request code the payment result comes back with
            payGateway.startPayTransaction(payActivity, payOrder, 153)
        }
        getViewModel().selectedIndex.observe(this@RechargePackageDialog) {
            // A selectedIndex of 1 closes the dialog; other values are ignored.
            if (it == 1) {
                dismiss()
            }
        }

        val resultBus = ModuleMarkerB.instance.of(this)
        // The callback checks the bus owner is not destroyed and only handles "activity_result"
        // events that carry a CommonActivityResult.
        resultBus.subscribe(resultBus.lifecycleOwner, resultBus.subject, Observer<BusEvent> { event ->
            if (resultBus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "activity_result") {
                val result = event.value
                if (result is CommonActivityResult) {
                    val viewModel = getViewModel()
                    val requestCode = result.requestCode
                    val resultCode = result.resultCode
                    val data = result.data
                    AppLogger.info(
                        "RechargeData",
                        "activity result -> requestCode:$requestCode resultCode:$resultCode"
                    )
                    val orderResult = viewModel.flow.value
                    // The result is matched against the latest order in flow. A result with code
                    // 153 is dropped if no order has been emitted yet, and other codes are always
                    // ignored.
                    if (orderResult != null && requestCode == 153) {
                        PayServiceNative.handleActivityResult(
                            orderResult.mOrderId, requestCode, resultCode, data, PayResultCallback(viewModel)
                        )
                    }
                }
            }
        })

        val payBus = ModuleMarkerF.instance.of(this)
        payBus.subscribe(payBus.lifecycleOwner, payBus.subject, Observer<BusEvent> { event ->
            if (payBus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "pay_suc") {
                val payArrive = event.value
                // Only PayArrive values that report a recharge-package payment are handled; other
                // pay successes are left to other listeners.
                if (payArrive is PayArrive && payArrive.isRechargePackagePay()) {
                    // Tracking is skipped when the dialog is detached or there is no goods entry,
                    // but dismiss below still runs in both cases.
                    if (activity != null && GoodBallCountDown.goodBallEntry.value != null) {
                        PurchaseTracker.trackAddPaymentInfo(
                            requireActivity(), hashMapOf(
                                "value" to getViewModel().productId, "referer" to PayScene.MeRechargePackageDialog.scene, "count" to getViewModel().payChannel,
                            ), getViewModel().payChannel, "1",
                            getViewModel().payOrder.value?.unit ?: ""
                        )
                        val groupGood = GoodBallCountDown.goodBallEntry.value

                        // hadPaid true logs tutorial-complete; false or a null entry logs
                        // start-trial.
                        if (groupGood?.hadPaid() == true) {
                            PurchaseTracker.trackTutorialComplete(
                                requireActivity(), hashMapOf(
                                    "value" to getViewModel().productId, "referer" to PayScene.MeRechargePackageDialog.scene, "count" to getViewModel().payChannel,
                                )
                            )
                        } else {
                            PurchaseTracker.trackStartTrial(
                                requireActivity(), hashMapOf(
                                    "value" to getViewModel().productId, "referer" to PayScene.MeRechargePackageDialog.scene, "count" to getViewModel().payChannel,
                                )
                            )
                        }
                    }
                    dismiss()
                }
            }
        })
    }

    val rechargeClick = ClickHolder {
        // The click is reported before any checks, so it is logged even when the purchase is not
        // started.
        EventReporter.instance.reportPairs("balancepage_offer_popup_recharge_click", arrayOf("referer" to "1"), false)
        // Purchase needs a first group good with a non-empty sku, id and price. If any is missing,
        // the click silently does nothing.
        val groupGood = GoodBallCountDown.goodBallEntry.value?.groupGoodList?.firstOrNull()
            ?: return@ClickHolder
        if (activity == null) return@ClickHolder
        if (groupGood.sku.isNullOrEmpty()) return@ClickHolder
        if (groupGood.id.isNullOrEmpty()) return@ClickHolder
        if (groupGood.price.isNullOrEmpty()) return@ClickHolder
        getViewModel().startGooglePay(
            requireActivity(), groupGood.sku, groupGood.id, groupGood.price
        )
    }

    val closeClick = ClickHolder {
        EventReporter.instance.report("balancepage_offer_popup_close_click", false)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancels the endless animation before the base class finishes dismissing.
        animatorSet?.cancel()
        super.onDismiss(dialog)
    }

    override fun getDimAmount(): Float = 0.6f

    override fun getGravity(): Int = Gravity.CENTER

    companion object
}
