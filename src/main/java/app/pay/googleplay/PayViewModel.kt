/*
 * Drives a Google Play recharge screen: it loads purchasable goods from the server, fetches their
 * billing details, tracks which good is selected, creates a server order, hands that order to the
 * native pay SDK, and turns the returned activity result into payResult and payCancelled.
 * fetchGoodList suspends in querySkuDetails until GooglePlayPaymentCallback resumes it, and only
 * then reads goodsLive to preselect the first good. goodBinder clicks and that preselection both
 * write selectedSku and selectedGoodLive, which startPay and the analytics events read. startPay
 * fills orderResultLive, launchPaySdk starts the transaction with request code 152, and
 * onPayActivityResult handles only that code while an order is present.
 */
package app.pay.googleplay

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.PayCallback
import app.PayServiceNative
import app.common.LoggerHelper
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.flow.LiveDataFactory
import app.im.UserInfoManager
import app.api.ApiServiceFactory
import app.log2.AppLogger
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.StringLiveData
import app.net.service.PayApi
import com.dradalio.app.net.api.MiscApi
import app.page.ProgressView
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.EventReporter
import app.upload2.PurchaseTracker
import com.dradalio.app.bind.binder.PayListBinder
import com.dradalio.app.model.pay.GoodList
import com.dradalio.app.model.pay.OrderResult
import com.dradalio.app.model.pay.PayGood
import com.dradalio.app.model.setting.FeedbackEntry
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.utils.PayScene
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.brilebex.gppay.googleplay.GooglePlayService
import com.brilebex.paysdk.pay.model.PayError
import com.brilebex.paysdk.pay.model.PayOrder
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import request.launch
import app.base.BaseViewModel

class PayViewModel : BaseViewModel() {

    /**
     * Created on first use; onCleared tears down its listener and billing client.
     */
    val googlePlayService: GooglePlayService by lazy { GooglePlayService() }
    /**
     * Its newLogger call builds the order request in startPay, and the resulting binder pushes the
     * created order into orderResultLive.
     */
    val payApi: LoggerHelper by lazy { LoggerHelper() }

    val goodListLive: NLive<GoodList> = NLive()

    @JvmField val coin : StringLiveData = StringLiveData("")
    /**
     * Stays null until a requeried user info arrives; startPay then substitutes a fixed
     * placeholder number.
     */
    var phone : String? = null

    /**
     * -1 means no result yet, 1 is success, and 0 covers failure, pending and cancel alike.
     */
    val payResult: IntLiveData = IntLiveData(-1)
    val payCancelled: BooleanLiveData = BooleanLiveData(false)

    @JvmField
    val goodsLive: NLive<List<PayGood>> = NLive()

    val orderResultLive: NLive<OrderResult> = NLive()

    val feedbackLive : NLive<FeedbackEntry> = NLive()

    /**
     * Mirrors selectedGoodLive's sku and is reported as the value field of the add-to-cart and
     * pay-result events.
     */
    var selectedSku : String = ""

    var selectedGoodLive: NLive<PayGood> = NLive()

    var payOrderLive: NLive<PayOrder> = NLive()

    /**
     * Clicking a good marks every good with the same sku as selected and clears the flag on the
     * rest; if goodsLive is null nothing changes, and with duplicate skus selectedGoodLive ends on
     * the last match.
     */
    val goodBinder: PayListBinder = PayListBinder().apply {
        setOnItemClick { good ->   //替换为 需要支付的档位
            AppLogger.i("payvm", good.sku)

            goodsLive.value?.forEach {
                if (it.sku == good.sku) {
                    it.isSelect = true
                    selectedSku = it.sku
                    selectedGoodLive.value = it
                } else {
                    it.isSelect = false
                }
            }
        }
    }

    @JvmField
    val loadingState = BooleanLiveData()

    /**
     * Compared with PayScene.FreeVideo.scene; only that scene sends the pay-result events.
     */
    var scene = ""

    /**
     * An empty key takes the purchase count from AppSettings.store.times, while any other key
     * takes it from a per-user stored counter; both branches then run the same steps but report
     * different event names, and the flow is collected in viewModelScope.
     */
    fun fetchGoodList(key: String, toUid: String): BaseBinder<GoodList> = LiveDataFactory.createLiveData(flow<GoodList> {
        if (key == "") {
            val times = AppSettings.store.times
            ApiServiceFactory.getService(PayApi::class.java)
                .getSkuByTimes(times.toString(), "google_play", key)
                .collect { goodlist ->
                    val dataToBind = goodlist.goodList
                    // A response with a null goods list skips service setup, the user info
                    // refresh, selection and the event entirely.
                    if (dataToBind != null) {
                        // Initialise the billing service before querySkuDetails so connectClient
                        // works on a configured service.
                        googlePlayService.initService(UserSession.configHolder.uid, "YOUR_APP_ID")
                        // Suspends until the callback resumes the continuation, so goodsLive below
                        // is read after the query completes.
                        querySkuDetails(dataToBind)
                        // requery fetches fresh coin and phone values. When it returns null,
                        // the previous coin and phone values are kept.
                        val userInfo = UserInfoManager.getUserInfo(requery = true)
                        if (userInfo != null) {
                            coin.value = userInfo.coin
                            phone = userInfo.phone
                        }

                        // Defaults to the first good and reports its price as count; an empty or
                        // missing list reports an empty count.
                        val selectedGoods = goodsLive.value
                        if(!selectedGoods.isNullOrEmpty()){
                            selectedGoods[0].isSelect = true
                            selectedGoodLive.value = selectedGoods[0]
                            selectedSku = selectedGoods[0].sku
                            EventReporter.instance.reportPairs(
                                "freevideo_continue_click",
                                arrayOf("touid" to toUid, "count" to selectedGoods[0].price),
                                false
                            )
                        }else{
                            EventReporter.instance.reportPairs(
                                "freevideo_continue_click",
                                arrayOf("touid" to toUid, "count" to ""),
                                false
                            )
                        }
                    }
                }
        } else {  //从挂断页进入
            // For a userKey of "u1" this gives "u1_key_touch_sku_times_for_hangup"; if nothing is
            // stored, the count sent to the server is "0".
            val storageKey = "%s_key_touch_sku_times_for_hangup".format(UserSession.configHolder.userKey)
            val times = AppSettings.store.storage.getInt(storageKey, 0)
            ApiServiceFactory.getService(PayApi::class.java)
                .getSkuByTimes(times.toString(), "google_play", key)
                .collect { goodlist ->
                    val dataToBind = goodlist.goodList
                    if (dataToBind != null) {
                        googlePlayService.initService(UserSession.configHolder.uid, "YOUR_APP_ID")
                        querySkuDetails(dataToBind)
                        val userInfo = UserInfoManager.getUserInfo(requery = true)
                        if (userInfo != null) {
                            coin.value = userInfo.coin
                            phone = userInfo.phone
                        }

                        val selectedGoods = goodsLive.value
                        if(!selectedGoods.isNullOrEmpty()){
                            selectedGoods[0].isSelect = true
                            selectedGoodLive.value = selectedGoods[0]
                            selectedSku = selectedGoods[0].sku
                            EventReporter.instance.reportPairs(
                                "freevideo_hangup_continue_click",
                                arrayOf("touid" to toUid, "count" to selectedGoods[0].price),
                                false
                            )
                        }else{
                            EventReporter.instance.reportPairs(
                                "freevideo_hangup_continue_click",
                                arrayOf("touid" to toUid, "count" to ""),
                                false
                            )
                        }
                    }
                }
        }
    }).launch(viewModelScope)

    /**
     * The listener is cleared before the connection ends, so billing callbacks no longer reach
     * this cleared view model.
     */
    override fun onCleared() {
        googlePlayService.apply {
            listener = null
            billingClient?.endConnection()
            billingClient = null
        }
    }

    fun onPayActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.i("payvm", "activity result -> requestCode:$requestCode resultCode:$resultCode")
        val orderResult = orderResultLive.value
        // 152 is the request code passed to startPayTransaction in launchPaySdk; results for other
        // codes, or when no order exists, are ignored.
        if (orderResult != null && requestCode == 152) {
            PayServiceNative.handleActivityResult(orderResult.mOrderId, requestCode, resultCode, data, object : PayCallback {
                override fun onSuccess(p0: String) {
                    AppLogger.i("payvm", "pay success p0=" + p0)
                    // In the FreeVideo scene the price falls back to an empty string when no good
                    // is selected.
                    payResult.value = 1
                    if (scene == PayScene.FreeVideo.scene) {
                        EventReporter.instance.reportPairs(
                            "freecall_balancepage_pay_result",
                            arrayOf(
                                "result" to "1",
                                "value" to selectedSku,
                                "count" to (selectedGoodLive.value?.price ?: "")
                            ),
                            false
                        )
                    }
                }

                override fun onFailure(p0: String, p1: PayError?) {
                    AppLogger.i("payvm", "pay error p0=" + p0 + "p1.msg=" + p1?.mMsg + "+p1.code=" + p1?.mCode)
                    payResult.value = 0

                    if (scene == PayScene.FreeVideo.scene) {
                        EventReporter.instance.reportPairs(
                            "freecall_balancepage_pay_result",
                            arrayOf(
                                "result" to "0",
                                "value" to selectedSku,
                                "count" to (selectedGoodLive.value?.price ?: ""),
                                "reason" to (p1?.mMsg ?: ""),
                                "error_code" to (p1?.mCode ?: 0).toString()
                            ),
                            false
                        )
                    }
                }

                // A pending transaction sets payResult to 0 just as a failure does, and sends no
                // event.
                override fun onProcessing(p0: String, p1: String) {
                    AppLogger.i("payvm", "tran pending p0=" + p0 + "p1.msg=" + p1)
                    payResult.value = 0
                }

                override fun onCancel(p0: String) {
                    AppLogger.i("payvm", "pay cancel p0=" + p0)
                    payResult.value = 0
                    // Nothing here resets payCancelled to false, so after one cancel it stays true
                    // until something else writes it.
                    payCancelled.value = true
                }
            });
        }
    }

    /**
     * Sends the reason the user picked after cancelling a payment as recharge feedback; the saved
     * entry lands in feedbackLive.
     */
    suspend fun sendFeedback(reason: String) {
        // Any exception is only logged, and feedbackLive keeps its previous value.
        try {
            ApiServiceFactory.getService(MiscApi::class.java)
                .submitFeedback("", "", "", "", "recharge_feedback", reason, "", "", "", "")
                .collect { feedbackLive.value = it }
        } catch (e: Exception) {
            AppLogger.e("payvm", "send feedback failed: $e")
        }
    }

    /**
     * Collects skus in the same order as goodsList, even when the list is empty, and hands the
     * continuation to GooglePlayPaymentCallback, so the call returns only once that callback
     * resumes it with a Boolean.
     */
    suspend fun querySkuDetails(goodsList: List<PayGood>) = suspendCancellableCoroutine<Boolean> { continuation ->
        val skulist: MutableList<String> = mutableListOf<String>()
        for (good in goodsList){
            skulist.add(good.sku)
        }
        googlePlayService.connectClient(skulist,GooglePlayPaymentCallback(goodsList, this,continuation))
    }

    /**
     *  开始启动支付流程
     */
    fun startPay(activity: Activity) {
        // With no selected good, or no goods at all, startPay does nothing.
        val selectedGood = goodsLive.value?.firstOrNull { it.isSelect }

        // The same constant that launchPaySdk compares phoneNumber against when calling
        // setRealPhone.
        val callMobile = phone ?: "7777777777"
        selectedGood?.let { good ->
            if (good.sku.isEmpty()) {
                return
            }
            if (good.id.isEmpty()) {
                return
            }

            if (good.payType.isEmpty()) {
                return
            }
            // The order request runs in viewModelScope and its result lands in orderResultLive,
            // which onPayActivityResult later reads for the order id.
            val binder = FlowLiveBinder(payApi.newLogger(good.sku, good.id, "", good.payType, callMobile), orderResultLive).launch(viewModelScope)
            val progressView = ProgressView(
                activity
            )
            // The progress overlay is bound only to a FragmentActivity, but error messages are
            // bound in every case.
            if (activity is FragmentActivity) {
                binder.bindActivity(
                    activity = activity,
                    overlay = progressView
                )
            }
            binder.bindErrorMessages()
        }
    }

    /**
     * s is reported as the referer in the add-to-cart tracking event.
     */
    fun launchPaySdk(result: OrderResult, activity: Activity, s: String) {
        PayServiceNative.INSTANCE.let{
            it.debugMode = false
            it.reportPayButtonClick(activity, result.mid, UserSession.configHolder.uid)

            // 只记录订单号，订单中的校验值和手机号不写入日志
            AppLogger.i("payvm", "serverOrder :" + result.mOrderId)
            // Null string fields become empty strings, except orderName and payType, which are
            // copied as they are, and productId reuses orderName.
            val payOrder = PayOrder().apply {
                mid = result.mid ?: ""
                mOrderId = result.mOrderId ?: ""
                uid = result.uid ?: ""
                payAmount = result.payAmount ?: ""
                phoneNumber = result.phoneNumber ?: ""
                // Only a phone equal to the placeholder counts as not real; a null phoneNumber
                // counts as real because null differs from the constant.
                setRealPhone(result.phoneNumber != "7777777777")
                checksum = result.checkSum ?: ""
                clientType = result.clientType ?: ""
                orderName = result.orderName
                productId = result.orderName
                unit = result.unit ?: ""
                payType = result.payType
            }
            payOrderLive.value = payOrder
            // Registers the order id with the billing service before the transaction starts.
            payOrder.mOrderId?.let { it1 -> googlePlayService.addService(it1, googlePlayService) }

            PurchaseTracker.trackAddToCart(
                activity,
                mapOf(
                    "value" to selectedSku,
                    "referer" to s,
                ),
                result.payAmount ?: "",
                "1",
                result.unit ?: ""
            )

            // The 152 here must match the check in onPayActivityResult, or the result is dropped.
            it.startPayTransaction(activity, payOrder, 152)
        }
    }

}
