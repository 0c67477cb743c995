/*
 * Wraps a Play billing client for in-app products: it connects, queries product details, consumes
 * purchases, and posts purchase data to the payment server. The expected order is initService
 * (store ids, replay any cached post, build the client with purchaseListener), then connectClient,
 * whose successful setup runs queryProducts on the main dispatcher; that hands ordered details to
 * the SkuQueryListener and then asks the client for existing purchases. Posts go through
 * sendTransaction or sendCallback, whose callback classes share the service's retryCount, retry
 * after a blocking sleep, and on failure save one JSON record under the "pay_callback_data" key.
 * The next resendCachedCallback reads that record back, and a matching server response clears it.
 */
package com.brilebex.gppay.googleplay

import googleplay.callback.ConsumeResultHandler
import googleplay.callback.PurchaseResultListener
import prefs.PrefsStore
import app.callback.ResponseCallback
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.SkuDetailsParams
import com.brilebex.gppay.googleplay.network.OrderGooglePlayResponse
import com.brilebex.gppay.googleplay.network.PayCallbackData
import com.brilebex.paysdk.pay.model.PayError
import com.brilebex.paysdk.pay.network.response.SendTranParamResponse
import core.PayCallback
import pay.report.JsonUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import purchases.QueryProductsCallback
import pay.report2.PayEventReporter
import pay.request.SendTranParamRequest
import app.PaySdk
import tracking.EventTracker
import log.Logger

/**
 * Holds the state for one payment session; the nested callback objects keep a reference to it and
 * read and write its fields.
 */
class GooglePlayService {
    @JvmField
    var uid: String? = null
    @JvmField
    var gamePayMid: String? = null
    @JvmField
    var billingClient: app.util.BillingClient? = null
    /**
     * Set by connectClient and reused when a disconnect triggers a reconnect, so a later
     * connectClient call replaces the listener used by every callback after it.
     */
    var listener: SkuQueryListener? = null

    /**
     * Starts at 1, is reset to 1 whenever setup finishes, and goes up after each disconnect; a
     * reconnect happens only while it is below 5. With no setup in between, disconnects at counts
     * 1 to 4 reconnect and the fifth reports an error.
     */
    var disconnectCount = 1
    /**
     * Shared by both callback classes: reset to 1 on any server response and increased after each
     * failure, with a retry while it is below 3. Counts 1 and 2 retry and count 3 caches, which
     * leaves it at 4, so later failures cache at once until some response resets it.
     */
    var retryCount = 1
    /**
     * Notified only by SendTranCallbackWithCache, and only when its needsPayCallback flag is true.
     */
    @JvmField
    var payCallback: PayCallback? = null
    /**
     * Read by the callbacks and reports for the order id, mid and product id. It may be null, in
     * which case those values are null.
     */
    @JvmField
    var order: OrderGooglePlayResponse? = null

    /**
     * Raw result of the last product query, stored even when the query failed. It is unfiltered
     * and may be null.
     */
    var skuDetails: List<SkuDetails>? = null

    /**
     * Does nothing when billingClient is null, that is, before initService or setup, and then the
     * listener is never called.
     */
    fun connectClient(
        productIds: List<String>,
        skuQueryListener: SkuQueryListener
    ) {
        Logger.debug(logger, "start connect client.")
        PayEventReporter.reportSdkEvent(
            "google_play_connect_client",
            PaySdk.application.applicationContext,
            uid,
            gamePayMid
        )
        listener = skuQueryListener
        billingClient?.startConnection(object : app.util.BillingSetupListener {
            override fun onBillingSetupFinished(billingResult: app.util.BillingResult) {
                Logger.info(logger, "BillingSetupFinish code ${billingResult.responseCode} ${billingResult.debugMessage}")
                // Reset on every setup result, success or failure, so the count only limits
                // disconnects that come in a row.
                disconnectCount = 1;
                // response code 0 means the setup succeeded
                if (billingResult.responseCode == 0) {
                    Logger.debug(logger, "connect suc.")
                    PayEventReporter.reportSdkEvent(
                        "google_play_query_product",
                        PaySdk.application.applicationContext,
                        uid,
                        gamePayMid
                    )
                    // queryProducts suspends, so it needs a coroutine; it starts on Main and
                    // switches to IO only for the query itself.
                    GlobalScope.launch(Dispatchers.Main) { queryProducts(productIds) }
                } else {
                    Logger.debug(logger, "connect failed.")
                    PayEventReporter.reportSdkError(
                        "google_play_connect_fail",
                        PaySdk.application.applicationContext,
                        uid,
                        gamePayMid,
                        billingResult.responseCode.toString(),
                        billingResult.debugMessage
                    )
                    listener?.onError()
                }
            }

            override fun onBillingServiceDisconnected() {
                Logger.info(logger, "connect failed. billingDisconnected count $disconnectCount")
                if (disconnectCount < 5) {
                    // Reconnects with the same product ids. The counter is increased only after
                    // this call returns.
                    listener?.let { connectClient(productIds, it) }
                } else {
                    PayEventReporter.reportSdkError(
                        "google_play_connect_fail",
                        PaySdk.application.applicationContext,
                        uid,
                        gamePayMid,
                        "5",
                        "try connect fail"
                    )
                    listener?.onError()
                }
                disconnectCount++
            }

        })
    }

    /**
     * Turns the callback-based detail query into a suspend call and then reports the outcome. It
     * then delivers the details in request order and starts a purchase query.
     */
    private suspend fun queryProducts(productIds: List<String>) {
        Logger.debug(logger, "query products.")
        val params = SkuDetailsParams.Builder()
        params.setSkusList(ArrayList(productIds))
        params.setType("inapp")

        // The forwarder is given the deferred, and await suspends until it completes. If
        // billingClient is null the whole block yields null, so the failure branch reports a
        // "null" code.
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient?.run {
                val deferred = CompletableDeferred<app.util.SkuDetailsEvent>()
                querySkuDetailsAsync(params.build(), app.util.SkuDetailsResponseForwarder(deferred))
                deferred.await()
            }
        }
        Logger.debug(logger, "query products result code: ${skuDetailsResult?.billingResult?.responseCode} msg: ${skuDetailsResult?.billingResult?.debugMessage}")
        // Only response code 0 counts as success. A null result also falls into the failure
        // branch.
        if(skuDetailsResult?.billingResult?.responseCode == 0) {
            Logger.debug(logger, "query products suc.")
            PayEventReporter.reportSdkEvent(
                "google_play_query_suc",
                PaySdk.application.applicationContext,
                uid,
                gamePayMid
            )
        }else {
            Logger.debug(logger, "query products failed.")
            PayEventReporter.reportSdkError(
                "google_play_query_fail",
                PaySdk.application.applicationContext,
                uid,
                gamePayMid,
                "${skuDetailsResult?.billingResult?.responseCode}",
                skuDetailsResult?.billingResult?.debugMessage
            )
        }
        skuDetails = skuDetailsResult?.skuDetailsList
        val tmp = arrayListOf<SkuDetails>()
        Logger.debug(logger, "GPlay skuDetail $skuDetails")
        // Keeps the order of productIds and drops details for ids that were not asked for. For
        // example, ids [b, a] with details [a, b, c] give [b, a]. An id listed twice is added
        // twice, and with null details the list is empty.
        productIds.forEach { pid ->
            skuDetails?.forEach { skuDetail ->
                if (skuDetail.sku == pid) {
                    tmp.add(skuDetail)
                }
            }
        }
        listener?.onSkuDetails(tmp)
        // Assumes the client is a BillingClientImpl, since the cast throws otherwise. The existing
        // purchases are looked up only after the listener has its details.
        if (billingClient != null) {
            (billingClient as BillingClientImpl).queryPurchasesAsync("inapp", QueryProductsCallback(gamePayMid, uid, this))
        }
    }

    /**
     * The ids are stored before the replay so its report and any resent post carry them. The
     * replay needs no billing client because it posts to the server. Each call builds a new client
     * and replaces any earlier one.
     */
    fun initService(uid: String?, gamePayMid: String?) {
        Logger.debug(logger, "init service.")
        this.uid = uid
        this.gamePayMid = gamePayMid

        resendCachedCallback()
        // A null context stops initialisation with IllegalArgumentException before any client is
        // built.
        val applicationContext = PaySdk.application.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context.")
        billingClient = BillingClientImpl(
            true,
            applicationContext,
            purchaseListener
        )

    }

    /**
     * Makes the billing client for the ids already set, unless initService made one: the purchase
     * flow of an order (GPlayPayOrder) runs on it.
     */
    fun setup() {
        if (billingClient == null) initService(uid, gamePayMid)
    }

    /**
     * Only one record is kept. The success paths store an empty string, which this check skips.
     */
    fun resendCachedCallback() {
        val payCallbackDataStr = PrefsStore.getInstance(PaySdk.application).get("pay_callback_data")
        if (payCallbackDataStr != null && payCallbackDataStr.isNotEmpty()) {
            Logger.debug(logger, "cache have callback data and send again.")
            // The uid and gamePayMid are passed in the opposite order to the reports at the top of
            // this class.
            PayEventReporter.reportSdkFailure(
                "google_play_get_map_in_cache",
                PaySdk.application,
                gamePayMid,
                uid,
                "",
                payCallbackDataStr
            )
            // A record that fails to parse is logged and left in place, so it is read again on the
            // next call.
            try {
                val payCallbackDataBean =
                    JsonUtils.gson.fromJson(
                        payCallbackDataStr,
                        PayCallbackData::class.java
                    )
                // Passes false so no payCallback fires for a replayed post. If this attempt fails
                // too, its callback saves the record again.
                sendTransaction(
                    payCallbackDataBean.mid,
                    payCallbackDataBean.orderId,
                    payCallbackDataBean.mapData,
                    false
                )
            } catch (exception: Exception) {
                Logger.debug(logger, "callback of cache parse failed.")
                exception.printStackTrace()
            }
        }
    }

    /**
     * Set while the object is built, so it already exists when initService hands it to BillingClientImpl.
     */
    val purchaseListener = PurchaseResultListener(this, 0)

    companion object {
        // Shared by every instance and keyed by order id. Both key and value may be null.
        val services = mutableMapOf<String?, GooglePlayService?>()

        @JvmField
        val logger = Logger.LogTag("GooglePlayService")
    }

    /**
     * Writing an order id that is already present replaces the earlier service.
     */
    fun addService(orderId: String, googlePlayService: GooglePlayService) {
        Logger.debug(logger, "add googlePlayService.")
        services[orderId] = googlePlayService
        EventTracker.getInstance()
            .trackEvent(
                PaySdk.application.applicationContext,
                "google_play_add_service",
                uid ?: "",
                "game_pay_mid",
                gamePayMid ?: "",
                "uid",
                uid ?: "",
                "m_order_id",
                orderId,
                "pay_channel",
                "google_play"
            );
    }

    /**
     * The status report is sent before the token check, so a purchase without a token is still
     * reported and then throws.
     */
    fun consumePurchase(purchase: Purchase) {
        PayEventReporter.reportPurchaseStatus(
            "google_play_consume",
            PaySdk.application,
            order,
            gamePayMid,
            uid,
            purchase,
            billingClient?.let { (it as BillingClientImpl).clientState }.toString()
        )
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val params = app.util.ConsumeRequest()
        params.purchaseToken = purchaseToken
        // With no billing client nothing is consumed and ConsumeResultHandler is never called.
        billingClient?.consumeAsync(
            params,
            ConsumeResultHandler(this, purchase, 1)
        )
    }

    /**
     * Posts purchase data under a transaction id that the server must echo back in its response
     * for the post to count as successful.
     */
    fun sendTransaction(
        mid: String?,
        orderId: String?,
        params: Map<String, String>?,
        needsPayCallback: Boolean
    ) {
        Logger.debug(logger, "send transaction param to server. mid = $mid")
        // The id comes from the orderId argument, then params["orderId"], then the current millis
        // followed by mid; for example, millis 123 and mid "m1" give "123m1", and a null mid gives
        // "123null".
        val tId = orderId ?: params?.get("orderId") ?: ("" + System.currentTimeMillis() + mid)
        Logger.debug(logger, "send transaction param to server. mid = $mid  tid = $tId")
        PayEventReporter.reportPayError(
            "google_play_sdk_callback_start",
            PaySdk.application,
            order,
            "",
            "purchaseToken = ${params?.get("purchaseToken")}"
        )
        SendTranParamRequest.buildSendTranParam(
            PaySdk.application,
            mid,
            orderId,
            tId,
            "google_play",
            params,
            uid,
            SendTranCallbackWithCache(
                tId,
                this,
                needsPayCallback,
                mid,
                params,
                orderId
            )
        ).send()
    }


    /**
     * Handles the server answer for sendTransaction: a response with the same tid clears the
     * cache, and any other response or a failure ends in a saved record.
     */
    class SendTranCallbackWithCache(
        private val tid: String,
        private val service: GooglePlayService,
        private val needsPayCallback: Boolean,
        private val mid: String?,
        private val params: Map<String, String>?,
        private val orderId: String?
    ) :
        ResponseCallback<SendTranParamResponse> {
        override fun onSuccess(
            response: SendTranParamResponse?,
            reserve: Any?,
            isThreadUi: Boolean
        ) {
            // A null response also lands here, because its tid is null while the local tid never
            // is.
            if (response?.tid == tid) {
                PayEventReporter.reportPayError(
                    "google_play_sdk_callback_suc",
                    PaySdk.application,
                    service.order,
                    "",
                    response.toString()
                )
                if (needsPayCallback) {
                    service.payCallback?.onPaySuccess(service.order?.orderId)
                }
                Logger.debug(logger, "clean pay param in ACache.")
                PrefsStore.getInstance(PaySdk.application).put("pay_callback_data", "")
            } else {
                PayEventReporter.reportPayError(
                    "google_play_sdk_callback_fail",
                    PaySdk.application,
                    service.order,
                    "0 response = $response",
                    "response's tid ${response?.tid} is not correct, local tid $tid"
                )
                if (needsPayCallback) {
                    // Code 6 means the server answered, but with a different transaction id.
                    service.payCallback?.onPayError(PayError(6,
                            "response's tid is not correct!"),
                        service.order?.orderId)
                }
                // The saved record takes its order id from service.order, not from the orderId
                // this callback was built with.
                val payCallbackData = PayCallbackData(
                    mid,
                    service.order?.orderId,
                    params
                )
                val payCallbackDataStr = JsonUtils.toJson(payCallbackData)
                Logger.debug(logger, "save pay param in ACache.")
                PayEventReporter.reportPayError(
                    "google_play_save_map_in_cache",
                    PaySdk.application,
                    service.order,
                    "0",
                    payCallbackDataStr
                )

                PrefsStore.getInstance(PaySdk.application).put("pay_callback_data", payCallbackDataStr)
            }
            // Any answer from the server resets the shared counter, even one that did not match.
            service.retryCount = 1
        }

        override fun onFailure(exception: Exception?, responseCode: Any?) {
            Logger.debug(logger, "callback failure. Exception = ${exception?.message}")
            if (service.retryCount < 3) {
                try {
                    Logger.debug(logger, "Thread sleep 2000 ms")
                    // Blocks whatever thread runs the callback for two seconds before retrying.
                    Thread.sleep(2000)
                } catch (e1: InterruptedException) {
                    Thread.currentThread().interrupt()
                    e1.printStackTrace()
                }
                Logger.debug(logger, "retry count ${service.retryCount}")
                PayEventReporter.reportPayError(
                    "google_play_sdk_callback_try_again",
                    PaySdk.application,
                    service.order,
                    "",
                    ""
                )
                // The retry builds a new callback. When neither orderId nor params supply an id,
                // the timestamp is taken again, so the retry expects a different tid.
                service.sendTransaction(mid, orderId, params, needsPayCallback)
            } else {
                // Unlike the mismatch branch, the mid saved here comes from service.order and not
                // from the constructor.
                val payCallbackData = PayCallbackData(
                    service.order?.mid,
                    service.order?.orderId,
                    params
                )
                val payCallbackDataStr = JsonUtils.toJson(payCallbackData)
                Logger.debug(logger, "save pay param in ACache.")
                PayEventReporter.reportPayError(
                    "google_play_save_map_in_cache",
                    PaySdk.application,
                    service.order,
                    "0",
                    payCallbackDataStr
                )
                PrefsStore.getInstance(PaySdk.application).put("pay_callback_data", payCallbackDataStr)
                // printStackTrace returns Unit, so the log shows that value, or null when there is
                // no exception.
                val sleepLog = exception?.run {
                        printStackTrace()
                    }
                Logger.debug(
                    logger,
                    "pay suc, consume suc, callback failed. exception: $sleepLog"
                )
                PayEventReporter.reportPayError(
                    "google_play_sdk_callback_fail",
                    PaySdk.application,
                    service.order,
                    "0",
                    "sdk callback failed: ${exception?.message}"
                )

                if (needsPayCallback) {
                    // Code 4 means the purchase and consume steps are reported as done, but the
                    // server post failed after the retries.
                    service.payCallback?.onPayError(PayError(4,
                            "pay suc, consume suc, callback failed."), service.order?.orderId)
                }
            }
            service.retryCount++
        }

    }

    /**
     * A variant of sendTransaction with no order id: an empty string is sent, and success is
     * reported through listener.onPaySuccess, not payCallback.
     */
    fun sendCallback(
        mid: String?,
        params: Map<String, String>?
    ) {
        Logger.debug(logger, "send transaction param to server. mid = $mid")
        // Uses the same fallback as sendTransaction, but without an orderId argument, so
        // params["orderId"] comes first.
        val tId = params?.get("orderId") ?: ("" + System.currentTimeMillis() + mid)
        PayEventReporter.reportSdkFailure(
            "google_play_sdk_callback_start",
            PaySdk.application,
            gamePayMid,
            uid,
            "",
            "purchaseToken = ${params?.get("purchaseToken")}"
        )
        SendTranParamRequest.buildSendTranParam(
            PaySdk.application,
            mid,
            "",
            tId,
            "google_play",
            params,
            uid,
            SendTranCallbackSimple(tId, this, mid, params)
        ).send()
    }

    /**
     * Same tid check, retry and cache handling as SendTranCallbackWithCache, but it reports with
     * the service's ids and never touches payCallback.
     */
    class SendTranCallbackSimple(
        private val tid: String,
        private val service: GooglePlayService,
        private val mid: String?,
        private val params: Map<String, String>?
    ) :
        ResponseCallback<SendTranParamResponse> {
        override fun onSuccess(
            response: SendTranParamResponse?,
            reserve: Any?,
            isThreadUi: Boolean
        ) {
            if (response?.tid == tid) {
                Logger.debug(logger, "clean pay param in ACache.")
                PayEventReporter.reportSdkFailure(
                    "google_play_sdk_callback_suc",
                    PaySdk.application,
                    service.gamePayMid, service.uid,"",""
                )
                // The listener is the one last set by connectClient; if connectClient was never
                // called, nothing is notified.
                service.listener?.onPaySuccess()
                PrefsStore.getInstance(PaySdk.application).put("pay_callback_data", "")
            } else {
                // Saved with an empty order id. On replay sendTransaction gets that empty,
                // non-null value, and it becomes the tid.
                val payCallbackData = PayCallbackData(
                    mid,
                    "",
                    params
                )
                val payCallbackDataStr = JsonUtils.toJson(payCallbackData)
                Logger.debug(logger, "save pay param in ACache.")
                PayEventReporter.reportSdkFailure(
                    "google_play_save_map_in_cache",
                    PaySdk.application,
                    service.gamePayMid, service.uid,
                    "0",
                    payCallbackDataStr
                )
                PrefsStore.getInstance(PaySdk.application).put("pay_callback_data", payCallbackDataStr)
            }
            service.retryCount = 1
        }

        override fun onFailure(exception: Exception?, responseCode: Any?) {
            Logger.debug(logger, "callback failure. Exception = ${exception?.message}")
            if (service.retryCount < 3) {
                try {
                    Logger.debug(logger, "Thread sleep 2000 ms")
                    Thread.sleep(2000)
                } catch (e1: InterruptedException) {
                    Thread.currentThread().interrupt()
                    e1.printStackTrace()
                }

                Logger.debug(logger, "retry count ${service.retryCount}")
                PayEventReporter.reportSdkFailure(
                    "google_play_sdk_callback_try_again",
                    PaySdk.application,
                    service.gamePayMid,
                    service.uid,
                    "",
                    "Exception = ${exception?.message}"
                )
                // Retries through sendCallback, so a new Simple callback takes over with a tid
                // worked out again.
                service.sendCallback(mid, params)
            } else {
                val payCallbackData = PayCallbackData(
                    mid,
                    "",
                    params
                )
                val payCallbackDataStr = JsonUtils.toJson(payCallbackData)
                PayEventReporter.reportSdkFailure(
                    "google_play_save_map_in_cache",
                    PaySdk.application,
                    service.gamePayMid,
                    service.uid,
                    "0",
                    payCallbackDataStr
                )
                Logger.debug(logger, "save pay param in ACache.")
                PrefsStore.getInstance(PaySdk.application).put("pay_callback_data", payCallbackDataStr)
                val exceptionLog = exception?.run {
                        printStackTrace()
                    }
                Logger.debug(
                    logger,
                    "pay suc, consume suc, callback failed. exception: $exceptionLog"
                )
                PayEventReporter.reportSdkFailure(
                    "google_play_sdk_callback_fail",
                    PaySdk.application,
                    service.gamePayMid,
                    service.uid,
                    "0",
                    "sdk callback failed: ${exception?.message}"
                )
            }
            service.retryCount++
        }

    }


    /**
     * Builds the string map that the server posts send as params. It includes purchaseToken and
     * orderId, which sendTransaction and sendCallback read for the tid and the start report.
     */
    fun buildPurchaseMap(purchase: Purchase): Map<String, String> {
        Logger.debug(logger, "getPurchaseMap skus size = ${purchase.skus.size}")
        for (item in purchase.skus) {
            Logger.debug(logger, "getPurchaseMap sku = $item")
        }
        return mutableMapOf<String, String>().apply {
            put("packageName", PaySdk.application.packageName)
            put("sku_type", "inapp")
            put("uid", this@GooglePlayService.uid ?: "")
            // Uses only the first sku. With no skus it falls back to the order's product id, or an
            // empty string.
            put(
                "productId",
                if (purchase.skus.isNotEmpty()) {
                    purchase.skus[0]
                } else {
                    order?.productId ?: ""
                }
            )
            put("purchaseToken", purchase.purchaseToken)
            put("orderId", purchase.orderId)
            put("purchasePackageName", purchase.packageName)
            // Unlike productId, this key is left out entirely when the purchase lists no sku.
            if (purchase.skus.isNotEmpty()) {
                put("sku", purchase.skus[0])
            }
            put("developerPayload", purchase.developerPayload)
            put("purchaseState", purchase.purchaseState.toString())
            put("purchaseTime", purchase.purchaseTime.toString())
        }
    }

    /**
     * Receives product-query results and connection errors from connectClient and queryProducts.
     * onPaySuccess is called by SendTranCallbackSimple when the tid matches.
     */
    interface SkuQueryListener {
        fun onSkuDetails(skuDetailsList: List<SkuDetails>)
        fun onError()
        fun onPaySuccess()
    }

}
