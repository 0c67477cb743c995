/*
 * Places a Google Play purchase in two stages: it first sends the order to the payment server and
 * checks the reply, then starts the Play billing flow for that order. onPayOrder builds a sorted
 * parameter map, sends it with RequestTask and, in the callback, rejects any reply whose uid,
 * mOrderId, mid or amount differs from the local PayOrder. On success it stores the reply in a
 * PayImpl and calls onPayOrderFinish. onSimplePay later looks up the GooglePlayService registered
 * under the reply's mOrderId and launches billing with an MD5-derived account id. detach clears
 * the activity and callback references and drops that registry entry.
 */
package pay.gplay

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import payprocess.PayCallback
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.brilebex.gppay.googleplay.GooglePlayService
import com.brilebex.gppay.googleplay.network.OrderGooglePlayResponse
import com.brilebex.paysdk.pay.model.PayError
import com.brilebex.paysdk.pay.model.PayOrder
import com.brilebex.paysdk.pay.model.PaymentOption
import paytask.PayOrderCallback
import paytask.PayTask
import tracking.EventTracker
import m.PayImpl
import app.PayServiceNative
import pay.report.OrderLogTags
import pay.report.PayReportUtil.PayMethod
import app.pay.util.ApiRequest as ApiConstants
import app.activation2.ActivationDataReader
import log.Logger
import vj.RequestTask
import app.callback.CallbackRequest
import app.callback.ResponseCallback
import java.math.BigInteger
import java.security.MessageDigest
import java.util.ArrayList
import java.util.TreeMap

class GPlayPayOrder : PayOrderCallback {

    /**
     * Server reply for the current order, set on every onSuccess callback, even when validation
     * later rejects it.
     */
    @JvmField
    var orderResponse: OrderGooglePlayResponse? = null
    /**
     * Created lazily after the first valid reply; onSimplePay needs it, and detach clears its
     * references.
     */
    @JvmField
    var payImpl: PayImpl? = null
    /**
     * Last order passed to onPayOrder, kept so the async reply can be checked against it.
     */
    @JvmField
    var payOrder: PayOrder? = null

    constructor(activity: Activity?, callback: PayCallback?) : super(activity, callback) {}

    /**
     * Activity results are ignored here, so no state changes when one arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun detach() {
        // Clears the activity first so later callbacks see a null activity.
        activity = null

        val impl = payImpl
        if (impl != null) {
            impl.activity = null
            impl.callback = null

            // 释放监听
            val services = GooglePlayService.services
            // The registry is keyed by mOrderId, which is the same key onSimplePay uses to fetch
            // the service.
            val backId: String? = (impl.orderResponse as OrderGooglePlayResponse?)?.mOrderId
            val service = services[backId]
            if (service != null) {
                Logger.debug(GooglePlayService.logger, "release listener and map")
                // Drops the payment callback before removing the entry, so a service still held
                // elsewhere no longer reports to this order.
                service.payCallback = null
                services.remove(service.order?.mOrderId)
            }
            Logger.debug(GooglePlayService.logger, "Map size: ${services.size}")
        }
    }

    override fun onPayOrder(payOrder: PayOrder?, payTask: PayTask?) {
        this.payOrder = payOrder
        // A null order only clears the stored payOrder; no request is sent.
        if (payOrder == null) return
        payOrder.payType = "google_play"
        // Read once here, so a later detach does not change the context handed to RequestTask.
        val mContext = activity;

        val orderCallback: ResponseCallback<Any> = object : ResponseCallback<Any> {
            override fun onFailure(e: Exception?, tag: Any?) {
                val message = e?.message
                // A failure without a message reports nothing through fail.
                if (!message.isNullOrEmpty()) {
                    fail(5, message, "")
                }
            }

            // Checks run in order and stop at the first failure: a missing reply, a reply that did
            // not succeed, an empty reply uid, an empty local uid, then uid, mOrderId, mid and
            // amount mismatches. Identity mismatches pass the server orderId to fail so the error
            // can be tied to the order.
            override fun onSuccess(result: Any?, tag: Any?, isCache: Boolean) {
                var err1 = false
                val response1 = result as OrderGooglePlayResponse?
                orderResponse = response1

                if (response1 == null) {
                    err1 = true
                    fail(5, "PayGPlayOrderImpl: server error, try it later.", "");
                } else if (!response1.isSuc) {
                    err1 = true
                    val failMsg = response1.msg
                    // An order error is reported with its own code, 8; other unsuccessful replies
                    // use 5, with a default text when msg is empty.
                    if (response1.isOrderError) {
                        fail(
                            8, failMsg, ""
                        )
                    } else {
                        if (!failMsg.isNullOrEmpty()) {
                            fail(
                                5, failMsg, ""
                            )
                        } else {
                            fail(
                                5, "PayGPlayOrderImpl: server error, try it later.", ""
                            )
                        }
                    }
                } else if (response1.uid.isNullOrEmpty()) {
                    err1 = true
                    fail(5, "PayGPlayOrderImpl: The uid of the OrderGPlayResponse is empty.", "");
                } else if (this@GPlayPayOrder.payOrder?.uid.isNullOrEmpty()) {
                    err1 = true;
                    fail(6, "PayGPlayOrderImpl: the PayOrder obj uid is empty.", "");
                } else if (response1.uid != this@GPlayPayOrder.payOrder?.uid) {
                    // 校验
                    err1 = true;
                    fail(6, "PayGPlayOrderImpl: The uid of the payOrder not equal response's uid.", response1.orderId);
                } else if (!this@GPlayPayOrder.payOrder?.mOrderId.equals(response1.mOrderId)) {
                    // 校验
                    err1 = true;
                    fail(6, "PayGPlayOrderImpl: The mOrderId is not correct!", response1.orderId);
                } else if (!this@GPlayPayOrder.payOrder?.mid.equals(response1.mid)) {
                    // 校验
                    err1 = true;
                    fail(6, "PayGPlayOrderImpl: The mid is not correct!", response1.orderId);
                } else if (!this@GPlayPayOrder.payOrder?.payAmount.equals(response1.amount)) {
                    // 校验
                    err1 = true;
                    fail(6, "PayGPlayOrderImpl: The amount is not correct!", response1.orderId);
                }
                // The err1 flag stops processing after the first failure, so only one fail call is
                // made per reply.
                if (err1) return;

                if (payImpl == null) {
                    payImpl = PayImpl(3)
                    // Takes whatever activity is current when the reply arrives; if detach already
                    // ran this is null, and onSimplePay then takes its activity-is-null branch.
                    payImpl?.activity = activity
                    payImpl?.callback = payOrderListener
                }

                if (payImpl == null) {
                    err1 = true
                    fail(6, "PayGPlayOrder: the payImpl obj is null", orderResponse?.orderId)
                } else if (this@GPlayPayOrder.payOrder == null) {
                    err1 = true
                    fail(6, "PayGPlayOrder: the PayOrder obj is null", orderResponse?.orderId)
                } else {
                    if (response1 != null) {
                        // onSimplePay matches the Play SKU against this productId, so the value
                        // must be copied from the local order before the reply is handed over.
                        response1.productId = this@GPlayPayOrder.payOrder?.productId;
                        payImpl?.orderResponse = response1;
                    }
                }
                if (err1) return;
                // Reached only when every check passed and payImpl holds the validated reply.
                payTask?.onPayOrderFinish();
            }
        }

        val getRequest = CallbackRequest<Any>()
        // Debug mode only switches the host; both branches use the same order path.
        if (PayServiceNative.INSTANCE.debugMode) {
            getRequest.body = ApiConstants.baseUrl
            getRequest.method = ApiConstants.payOrderPath
        } else {
            getRequest.body = ApiConstants.smsUrl
            getRequest.method = ApiConstants.payOrderPath
        }

        getRequest.url = payOrder.uid
        getRequest.callback = orderCallback

        val tags = OrderLogTags.orderTag;
        val method: PayMethod? = PayMethod.fromRequest(payTask);

        // A TreeMap keeps keys sorted by name, so parameters are always iterated in alphabetical
        // order, whatever order they were inserted in.
        val requestParam = TreeMap<String, String?>();
        requestParam["m_order_id"] = payOrder.mOrderId
        requestParam["uid"] = payOrder.uid
        requestParam["pay_amount"] = payOrder.payAmount.toString()
        requestParam["callback_url"] = payOrder.callbackUrl
        requestParam["pay_type"] = "google_play"
        requestParam["mid"] = payOrder.mid
        requestParam["checksum"] = payOrder.checksum

        // TextUtils.isEmpty is true for both null and "", so optional fields are sent only when
        // they carry a value.
        if (!TextUtils.isEmpty(payOrder.returnUrl)) {
            requestParam["return_url"] = payOrder.returnUrl
        }

        // payTask must be non-null here; a null task throws at this line, before the request is
        // built.
        val groupName: String? = payOrder.getPMidGroup(payTask!!.paymentOption, payTask.secondaryId)

        if (!TextUtils.isEmpty(groupName)) {
            requestParam["p_mid_group"] = groupName
        }
        if (!TextUtils.isEmpty(payOrder.clientType)) {
            requestParam["client_type"] = payOrder.clientType
        }

        if (!TextUtils.isEmpty(payOrder.unit)) {
            requestParam["unit"] = payOrder.unit
        }

        if (!TextUtils.isEmpty(payOrder.phoneNumber)) {
            requestParam["phone_number"] = payOrder.phoneNumber
        }

        if (!TextUtils.isEmpty(payOrder.channelId)) {
            requestParam["channel_id"] = payOrder.channelId
        }
        if (!TextUtils.isEmpty(payOrder.orderName)) {
            requestParam["order_name"] = payOrder.orderName
        }
        if (!TextUtils.isEmpty(payOrder.country)) {
            requestParam["location"] = payOrder.country
        }

        if (!TextUtils.isEmpty(payOrder.userName)) {
            requestParam["user_name"] = payOrder.userName
        }

        if (!TextUtils.isEmpty(payOrder.email)) {
            requestParam["email"] = payOrder.email
        }

        if (!TextUtils.isEmpty(payOrder.productId)) {
            requestParam["product_id"] = payOrder.productId
        }

        // Always sent as "1", whatever the order contains.
        requestParam["support_h5"] = "1"

        val channelName = payOrder.payChannel
        // For example, country "vn" with payChannel "x" sends pay_channel "x" and no detail, even
        // when a method exists. For country "in" with a method of type "net_banking", pay_channel
        // is "net_banking" and the detail is the method's orderCode.
        if ("vn" == payOrder.country && !TextUtils.isEmpty(channelName)) {
            requestParam["pay_channel"] = channelName
        } else if (method != null) {
            requestParam["pay_channel"] = method.typeName
            if ("net_banking" == method.typeName) {
                requestParam["pay_channel_detail"] = method.orderCode
            } else if ("add_card" == method.typeName || "save_card" == method.typeName) {
                // no op
            } else {
                requestParam["pay_channel_detail"] = method.orderName
            }
        }

        // The advertising id is logged and added only when non-empty.
        val gaid = ActivationDataReader.getInstance().gaid
        Logger.info(tags, "gaid:$gaid")

        if (!TextUtils.isEmpty(gaid)) {
            requestParam["gaid"] = gaid
        }

        getRequest.headers = requestParam

        val task = RequestTask(mContext, getRequest, ApiConstants.payOrderPath)
        task.execute()
    }

    override fun onSimplePay(payTask: PayTask.SimplePayTask?) {
        // The value of this block is what the null check at the end tests; a null payImpl makes it
        // null, so that case falls through to fail.
        val service = payImpl?.let { impl ->
            val response = impl.orderResponse as OrderGooglePlayResponse?
            if (response == null) {
                val callback = impl.callback as PayCallback?
                if (callback != null) {
                    callback.onPayError(
                        PayError(6, "GPlayServiceImpl. err orderResponse is null."), ""
                    )
                }
                impl.notifyFailure(payTask, "GPlayServiceImpl. err orderResponse is null")
            } else if (impl.activity as Activity? == null) {
                val orderId = response.orderId
                val callback = impl.callback as PayCallback?
                if (callback != null) {
                    callback.onPayError(
                        PayError(6, "GPlayServiceImpl. err mActivity is null."), orderId
                    )
                }
                impl.notifyFailure(payTask, "GPlayServiceImpl. err mActivity is null.")
            } else {
                val services = GooglePlayService.services
                // The service must already be registered under this mOrderId; this class only
                // reads the map and, in detach, removes from it.
                impl.googlePlayService = services[response.mOrderId]
                val logTag = GooglePlayService.logger
                Logger.debug(logTag, "Map size: ${services.size}")
                Logger.debug(
                    logTag,
                    "get googlePlayService: " + impl.googlePlayService + " mOrderId: " +
                            (impl.orderResponse as OrderGooglePlayResponse?)?.mOrderId
                )
                // started is null only when no service is registered; when one is found it is
                // non-null even if no SKU matches and billing never starts.
                val started = (impl.googlePlayService as GooglePlayService?)?.let { googlePlayService ->
                    val order = impl.orderResponse as OrderGooglePlayResponse
                    val payActivity = impl.activity as Activity
                    val callback = impl.callback as PayCallback?
                    Logger.debug(logTag, "start GPlay.")
                    // The order's fields and the callback are assigned before setup() is called.
                    googlePlayService.gamePayMid = order.mid
                    googlePlayService.uid = order.uid
                    googlePlayService.order = order
                    googlePlayService.payCallback = callback
                    googlePlayService.setup()
                    Logger.debug(logTag, "start load google play billing.")
                    // Only the first SKU whose id equals the productId copied in onSuccess is
                    // used; with no match, no billing flow starts and no failure is reported.
                    val details = googlePlayService.skuDetails?.firstOrNull { it.sku == order.productId }
                    if (details != null) {
                        // Account id: MD5 hex of mid + uid + salt, padded to 32 digits
                        val source = "" + googlePlayService.gamePayMid + googlePlayService.uid + "&ACCOUNT_ID_SALT"
                        val digest = MessageDigest.getInstance("MD5").digest(source.toByteArray())
                        // The BigInteger is built with a positive sign, and its hex form drops
                        // leading zeros. A digest starting with byte 0x0a would give only 31
                        // digits without the padding.
                        val accountId = BigInteger(1, digest).toString(16).padStart(32, '0')
                        Logger.debug(GooglePlayService.logger, "account id $accountId")
                        val params = BillingFlowParams.newBuilder().setSkuDetails(details)
                            .setObfuscatedAccountId(accountId).build()
                        googlePlayService.billingClient?.launchBillingFlow(payActivity, params)
                    }
                }
                if (started == null) {
                    impl.notifyFailure(payTask, "GPlayServiceImpl. err googlePlayService is null!")
                }
                // Runs in this branch even after a missing-service failure, but not in the two
                // error branches above.
                payTask!!.onRequestFinish()
            }
        }
        // The tracking event is sent only when payImpl exists and both the local order and the
        // server reply are present.
        if (service == null) {
            fail(
                6, "PayGooglePlayOrder the PayImpl obj is null", orderResponse?.orderId
            )
        } else if (payOrder != null && orderResponse != null) {
            // Method fields default to empty strings when the task has no PayMethod.
            var channelName: String? = ""
            var orderName: String? = ""
            var orderCode: String? = ""
            var orderLevel: String? = ""
            val method: PayMethod? = PayMethod.fromRequest(payTask)
            if (method != null) {
                channelName = method.typeName
                orderName = method.orderName
                orderCode = method.orderCode
                orderLevel = method.orderLevel.toString()
            }
            // payTask must be non-null here, because the payImpl branch above has already
            // dereferenced it.
            val option: PaymentOption? = payTask!!.paymentOption
            val secondary: String? = payTask.secondaryId
            // The uid appears twice: once as the value after the event name and again under the
            // "uid" key.
            EventTracker.getInstance()
                .trackEvent(
                    activity,
                    "pay_order_transaction",
                    payOrder?.uid,
                    "game_pay_mid",
                    payOrder?.mid,
                    "m_order_id",
                    payOrder?.mOrderId,
                    "order_id",
                    orderResponse!!.orderId,
                    "uid",
                    payOrder?.uid,
                    "amount",
                    payOrder?.payAmount,
                    "unit",
                    payOrder?.unit,
                    "phone",
                    payOrder?.phoneNumber,
                    "callback_url",
                    payOrder?.callbackUrl,
                    "pay_channel",
                    payOrder?.getPayType(option, secondary),
                    "p_mid_group",
                    payOrder?.getPMidGroup(option, secondary),
                    "channel_id",
                    payOrder?.channelId,
                    "order_name",
                    payOrder?.orderName,
                    "pay_sdk_anm",
                    "pay_sdk",
                    "pay_type_name",
                    channelName,
                    "pay_order_name",
                    orderName,
                    "pay_order_code",
                    orderCode,
                    "pay_order_level",
                    orderLevel
                )
        }
    }

    /**
     * Google Play orders accept only the simple pay path; this and the other typed pay methods
     * below each fail with code 6.
     */
    override fun onOptionPay(payTask: PayTask.OptionPayTask?) {
        fail(
            6, "PayOrderImpl the GooglePlay not support option", orderResponse?.orderId
        )
    }

    override fun onCardPay(payTask: PayTask.CardPayTask?) {
        fail(
            6, "PayOrderImpl the GooglePlay not support card", orderResponse?.orderId
        )
    }

    override fun onUpiPay(payTask: PayTask.UpiPayTask?) {
        fail(
            6, "PayOrderImpl the GooglePlay not support upi", orderResponse?.orderId
        )
    }

    override fun onWebPay(payTask: PayTask.WebPayTask?) {
        fail(
            6, "PayOrderImpl the GooglePlay not support webPay", orderResponse?.orderId
        )
    }
}
