/*
 * Builds analytics events for the payment flow and hands each one to the EventTracker singleton as
 * an event name, a user id and alternating key/value arguments. Most report methods take a
 * PayOrder plus an optional PayMethod and PayTask. They return silently when the order is null and
 * turn missing method or task data into empty strings or nulls before sending. The native pay-type
 * reports instead look the order up by mOrderId and refuse to send off the UI thread.
 * PayMethod.fromRequest maps a PayTask to the PayMethod whose type code, name, code and level fill
 * the pay_type_name, pay_order_name, pay_order_code and pay_order_level fields.
 */
package pay.report;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import app.PayServiceNative;
import app.PaySdk;
import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import tracking.EventTracker;
import log.Logger;
import paytask.PayTask;

public class PayReportUtil {
    /**
     * Tag for the error lines this class writes through Logger, such as the wrong-thread and
     * empty-channel messages.
     */
    public static final Logger.LogTag logTag = new Logger.LogTag("PayReportUtil");

    /**
     * Sends pay_order_fail keyed by the order's uid, and returns without tracking when order or
     * activity is null. payError is read without a null check, so a non-null error is required
     * here, unlike in reportTransactionResult.
     */
    public static void reportPayOrderFail(Activity activity, PayOrder order, PayError payError, PayMethod method, PayTask payTask) {
        if (order == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so a missing phone number is sent as an
        // empty string rather than null.
        String phoneNumber;
        if (TextUtils.isEmpty(order.getPhoneNumber())) {
            phoneNumber = "";
        } else {
            phoneNumber = order.getPhoneNumber();
        }
        String typeName;
        String orderName;
        String orderCode;
        String orderLevel;
        // Without a PayMethod all four method fields become empty strings. With one, orderLevel
        // goes through PayKind.toString, so PayKind.EXTENDED is sent as "2" and BASIC as "1".
        if (method != null) {
            typeName = method.getTypeName();
            orderName = method.orderName;
            orderCode = method.orderCode;
            orderLevel = String.valueOf(method.orderLevel);
        } else {
            typeName = "";
            orderName = "";
            orderCode = "";
            orderLevel = "";
        }

        PaymentOption paymentOption;
        String secondaryId;
        // The task's payment option and secondary id feed getPayType and getPMidGroup below; with
        // no task both are passed as null and those PayOrder methods decide the result.
        if (payTask != null) {
            paymentOption = payTask.paymentOption;
            secondaryId = payTask.secondaryId;
        } else {
            paymentOption = null;
            secondaryId = null;
        }
        // The third argument is the event's user id and the rest alternate key and value;
        // pay_sdk_anm carries the same fixed "pay_sdk" marker in every event this class sends.
        EventTracker.getInstance().trackEvent(activity, "pay_order_fail", order.getUid(), "game_pay_mid", order.getMid(),
                "m_order_id", order.getmOrderId(), "uid", order.getUid(),
                "amount", order.getPayAmount(), "unit", order.getUnit(),
                "phone", phoneNumber,
                "callback_url", order.getCallbackUrl(),
                "pay_channel", order.getPayType(paymentOption, secondaryId),
                "p_mid_group", order.getPMidGroup(paymentOption, secondaryId),
                "channel_id", order.getChannelId(), "order_name", order.getOrderName(), "checksum", order.getChecksum(),
                "err_code", String.valueOf(payError.getCode()), "msg", payError.getMsg(),
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", typeName,
                "pay_order_name", orderName,
                "pay_order_code", orderCode,
                "pay_order_level", orderLevel);
    }

    /**
     * Sends pay_order_transaction_result with the orderId argument and the transaction state as a
     * decimal string, so state 1 goes out as "1". payError may be null here, in which case
     * err_code and msg are sent empty.
     */
    public static void reportTransactionResult(
            Activity activity,
            PayOrder order,
            String orderId,
            int transactionState,
            PayError payError,
            PayMethod method,
            PayTask payTask
    ) {
        if (order == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        String paymentTypeName;
        String orderName;
        String orderCode;
        String orderLevel;
        if (method != null) {
            paymentTypeName = method.getTypeName();
            orderName = method.orderName;
            orderCode = method.orderCode;
            orderLevel = String.valueOf(method.orderLevel);
        } else {
            paymentTypeName = "";
            orderName = "";
            orderCode = "";
            orderLevel = "";
        }

        PaymentOption paymentOption;
        String secondaryId;
        if (payTask != null) {
            paymentOption = payTask.paymentOption;
            secondaryId = payTask.secondaryId;
        } else {
            paymentOption = null;
            secondaryId = null;
        }

        String payChannel = order.getPayType(paymentOption, secondaryId);
        // Unlike the failure and event reports, phone is sent straight from getPhoneNumber without
        // the empty-string normalisation, and no checksum field is included.
        EventTracker.getInstance().trackEvent(activity, "pay_order_transaction_result", order.getUid(), "game_pay_mid", order.getMid(),
                "m_order_id", order.getmOrderId(),
                "order_id", orderId,
                "uid", order.getUid(),
                "amount", order.getPayAmount(), "unit", order.getUnit(),
                "phone", order.getPhoneNumber(),
                "callback_url", order.getCallbackUrl(),
                "pay_channel", payChannel, "p_mid_group", order.getPMidGroup(paymentOption, secondaryId),
                "channel_id", order.getChannelId(), "order_name", order.getOrderName(),
                "result", String.valueOf(transactionState),
                "err_code", payError != null ? String.valueOf(payError.getCode()) : "",
                "msg", payError != null ? payError.getMsg() : "",
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", paymentTypeName,
                "pay_order_name", orderName,
                "pay_order_code", orderCode,
                "pay_order_level", orderLevel);
    }

    /**
     * Sends pay_web_error with caller-supplied error code and message strings. Only order is
     * checked; activity is passed to the tracker as given.
     */
    public static void reportPayWebError(Activity activity, PayOrder order, String errCode, String errMsg, PayMethod method, PayTask payTask) {
        // for webView error
        if (order == null) {
            return;
        }
        String phoneNumber;
        if (TextUtils.isEmpty(order.getPhoneNumber())) {
            phoneNumber = "";
        } else {
            phoneNumber = order.getPhoneNumber();
        }
        String orderPayType;
        // order_pay_type is read from the order's extra info by key; a stored object is sent via
        // its toString, and an absent entry becomes an empty string.
        Object orderPayTypeObj = order.getExtInfo("order_pay_type");
        if (orderPayTypeObj != null) {
            orderPayType = orderPayTypeObj.toString();
        } else {
            orderPayType = "";
        }
        String typeName;
        String orderName;
        String orderCode;
        String orderLevel;
        if (method != null) {
            typeName = method.getTypeName();
            orderName = method.orderName;
            orderCode = method.orderCode;
            orderLevel = String.valueOf(method.orderLevel);
        } else {
            typeName = "";
            orderName = "";
            orderCode = "";
            orderLevel = "";
        }

        PaymentOption paymentOption;
        String secondaryId;
        if (payTask != null) {
            paymentOption = payTask.paymentOption;
            secondaryId = payTask.secondaryId;
        } else {
            paymentOption = null;
            secondaryId = null;
        }
        EventTracker.getInstance().trackEvent(activity, "pay_web_error", order.getUid(), "game_pay_mid", order.getMid(),
                "m_order_id", order.getmOrderId(),
                "uid", order.getUid(),
                "amount", order.getPayAmount(), "unit", order.getUnit(),
                "phone", phoneNumber,
                "callback_url", order.getCallbackUrl(),
                "pay_channel", order.getPayType(paymentOption, secondaryId),
                "p_mid_group", order.getPMidGroup(paymentOption, secondaryId),
                "channel_id", order.getChannelId(), "order_name", order.getOrderName(), "checksum", order.getChecksum(),
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", typeName,
                "pay_order_name", orderName,
                "pay_order_code", orderCode,
                "pay_order_level", orderLevel,
                "order_pay_type", orderPayType,
                "err_code", errCode,
                "msg", errMsg);
    }

    /**
     * Sends an event under the caller-chosen name with the same order, method and task fields as
     * reportPayWebError but no error fields; like that method it returns only on a null order.
     */
    public static void reportPayEvent(Activity activity, PayOrder order, String eventName, PayMethod method, PayTask payTask) {
        if (order == null) {
            return;
        }
        String phoneNumber;
        if (TextUtils.isEmpty(order.getPhoneNumber())) {
            phoneNumber = "";
        } else {
            phoneNumber = order.getPhoneNumber();
        }
        String orderPayType;
        Object orderPayTypeObj = order.getExtInfo("order_pay_type");
        if (orderPayTypeObj != null) {
            orderPayType = orderPayTypeObj.toString();
        } else {
            orderPayType = "";
        }
        String typeName;
        String orderName;
        String orderCode;
        String orderLevel;
        if (method != null) {
            typeName = method.getTypeName();
            orderName = method.orderName;
            orderCode = method.orderCode;
            orderLevel = String.valueOf(method.orderLevel);
        } else {
            typeName = "";
            orderName = "";
            orderCode = "";
            orderLevel = "";
        }

        PaymentOption paymentOption;
        String secondaryId;
        if (payTask != null) {
            paymentOption = payTask.paymentOption;
            secondaryId = payTask.secondaryId;
        } else {
            paymentOption = null;
            secondaryId = null;
        }
        EventTracker.getInstance().trackEvent(activity, eventName, order.getUid(), "game_pay_mid", order.getMid(),
                "m_order_id", order.getmOrderId(),
                "uid", order.getUid(),
                "amount", order.getPayAmount(), "unit", order.getUnit(),
                "phone", phoneNumber,
                "callback_url", order.getCallbackUrl(),
                "pay_channel", order.getPayType(paymentOption, secondaryId),
                "p_mid_group", order.getPMidGroup(paymentOption, secondaryId),
                "channel_id", order.getChannelId(), "order_name", order.getOrderName(), "checksum", order.getChecksum(),
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", typeName,
                "pay_order_name", orderName,
                "pay_order_code", orderCode,
                "pay_order_level", orderLevel,
                "order_pay_type", orderPayType);
    }

    // 按钮点击埋点
    public static void reportNativePayTypeClick(Activity activity, String mOrderId, PayType payTypeName) {
        // An empty or null mOrderId ends the call before any order lookup.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The order is fetched through PayServiceNative.INSTANCE.getPayOrder by mOrderId; a null
        // result leaves uid and mid null, and the empty checks below then drop the event.
        PayOrder payOrder = PayServiceNative.INSTANCE.getPayOrder(mOrderId);
        String uid = null;
        String mid = null;
        if (payOrder != null) {
            uid = payOrder.getUid();
            mid = payOrder.getMid();
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        // The thread check runs after the data checks, so an off-thread call with a missing order
        // returns silently without logging this error.
        if (!isMainThread()) {
            Logger.error(logTag, "Err -> Method must be called in UI thread.");
            return;
        }
        // pay_channel is a fixed literal rather than the order's channel, and payTypeName is
        // dereferenced for its code, so it must be non-null.
        EventTracker.getInstance().trackEvent(activity, "pay_native_pay_type_click", uid, "game_pay_mid", mid,
                "m_order_id", mOrderId,
                "uid", uid,
                "pay_channel", "cashfree",
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", payTypeName.code);
    }

    // 页面显示埋点
    public static void reportNativePayTypeShow(Activity activity, String mOrderId, PayType payTypeName) {
        // Same guards, order lookup and thread rule as reportNativePayTypeClick; only the event
        // name differs.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        if (activity == null) {
            return;
        }
        PayOrder payOrder = PayServiceNative.INSTANCE.getPayOrder(mOrderId);
        String uid = null;
        String mid = null;
        if (payOrder != null) {
            uid = payOrder.getUid();
            mid = payOrder.getMid();
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        // Off the main thread the error is logged and the show event is dropped.
        if (!isMainThread()) {
            Logger.error(logTag, "Err -> Method must be called in UI thread.");
            return;
        }
        EventTracker.getInstance().trackEvent(activity, "pay_native_pay_type_show", uid, "game_pay_mid", mid,
                "m_order_id", mOrderId,
                "uid", uid,
                "pay_channel", "cashfree",
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", payTypeName.code);
    }

    // 页面返回埋点
    public static void reportNativePayTypeBack(Activity activity, String mOrderId, PayType payTypeName) {
        // Same guards as the click and show reports; the back event carries the same keys, with
        // pay_channel placed before uid.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        if (activity == null) {
            return;
        }
        PayOrder payOrder = PayServiceNative.INSTANCE.getPayOrder(mOrderId);
        String uid = null;
        String mid = null;
        if (payOrder != null) {
            uid = payOrder.getUid();
            mid = payOrder.getMid();
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        if (!isMainThread()) {
            Logger.error(logTag, "Err -> Method must be called in UI thread.");
            return;
        }
        EventTracker.getInstance().trackEvent(activity, "pay_native_pay_type_back", uid, "game_pay_mid", mid,
                "m_order_id", mOrderId,
                "pay_channel", "cashfree",
                "uid", uid,
                "pay_sdk_anm", "pay_sdk",
                "pay_type_name", payTypeName.code);
    }

    /**
     * Sends app_active with no order or activity, using PaySdk.application as the context.
     */
    public static void reportAppActive(String channelId) {
        // An empty channel id is only logged; the event is still sent with that value.
        if (TextUtils.isEmpty(channelId)) {
            Logger.error(logTag, "channel id is empty.");
        }
        // random six-digit number used as the event's user id
        double t = Math.random() * 9.0;
        // Math.random() lies in [0, 1), so t lies in [0, 9) and (t + 1) * 100000 in [100000,
        // 1000000); the int cast truncates to 100000..999999. For example 0.5 gives t = 4.5 and
        // 550000.
        String randomNumber = String.valueOf((int) ((t + 1.0) * 100000.0));
        EventTracker.getInstance().trackEvent(PaySdk.application, "app_active", randomNumber, "channel_id", channelId, "pay_sdk_anm", "pay_sdk");
    }

    /**
     * Compares the current thread with the thread owning the main Looper; the native pay-type
     * reports use it as a gate.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Sends get_pay_config_fail with the order fields and a free-text message; no method, task or
     * pay channel fields are added, and a null order or activity ends the call.
     */
    public static void reportPayConfigFail(Activity activity, PayOrder order, String msg) {
        if (order == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        EventTracker.getInstance().trackEvent(activity, "get_pay_config_fail", order.getUid(), "game_pay_mid", order.getMid(),
                "m_order_id", order.getmOrderId(),
                "uid", order.getUid(),
                "amount", order.getPayAmount(), "unit", order.getUnit(),
                "phone", order.getPhoneNumber(),
                "callback_url", order.getCallbackUrl(),
                "channel_id", order.getChannelId(), "order_name", order.getOrderName(), "checksum", order.getChecksum(),
                "msg", msg, "pay_sdk_anm", "pay_sdk");
    }

    /**
     * Sends pay_order_home_config with the order fields and a caller-supplied result string;
     * returns silently on a null order or activity.
     */
    public static void reportPayOrderHomeConfig(Activity activity, PayOrder order, String result) {
        if (order == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        EventTracker.getInstance().trackEvent(activity, "pay_order_home_config", order.getUid(), "game_pay_mid", order.getMid(),
                "m_order_id", order.getmOrderId(),
                "uid", order.getUid(),
                "amount", order.getPayAmount(), "unit", order.getUnit(),
                "phone", order.getPhoneNumber(),
                "callback_url", order.getCallbackUrl(),
                "channel_id", order.getChannelId(),
                "order_name", order.getOrderName(),
                "checksum", order.getChecksum(),
                "pay_sdk_anm", "pay_sdk",
                "result", result);
    }

    /**
     * Wraps the string code sent as pay_type_name; the constructor is public, so codes beyond
     * these constants can be built.
     */
    public static class PayType {
        public static final PayType SIMPLE_PAY = new PayType("simplePay");
        public static final PayType ADD_CARD = new PayType("add_card");
        public static final PayType SAVE_CARD = new PayType("save_card");
        public static final PayType UPI = new PayType("upi");
        public static final PayType WALLETS = new PayType("wallets");
        public static final PayType NET_BANKING = new PayType("net_banking");
        public static final PayType CARD = new PayType("card");
        public static final PayType WEB_PAY = new PayType("webPay");
        public final String code;

        public PayType(String code) {
            this.code = code;
        }
    }

    /**
     * Describes the chosen payment method for reporting: its PayType plus an order name, order
     * code and level, each sent as its own report field.
     */
    public static class PayMethod {
        /**
         * Shared instances returned by fromRequest for card tasks; both use an empty order code
         * and the EXTENDED level.
         */
        public static final PayMethod ADD_CARD = new PayMethod(PayType.ADD_CARD, "add_card", "", PayKind.EXTENDED);
        public static final PayMethod SAVE_CARD = new PayMethod(PayType.SAVE_CARD, "save_card", "", PayKind.EXTENDED);
        public final PayType payType;
        public final PayKind orderLevel;
        public final String orderName;
        public final String orderCode;

        /**
         * A null payType yields an empty pay_type_name instead of a NullPointerException.
         */
        public String getTypeName() {
            return payType != null ? payType.code : "";
        }

        public PayMethod(PayType payType, String orderName, String orderCode, PayKind orderLevel) {
            this.payType = payType;
            this.orderName = orderName;
            this.orderCode = orderCode;
            this.orderLevel = orderLevel;
        }

        /**
         * Level of a method, sent as its numeric value: BASIC is 1 and EXTENDED is 2.
         */
        public static class PayKind {
            public static final PayKind BASIC = new PayKind(1);
            public static final PayKind EXTENDED = new PayKind(2);
            public final int value;

            public PayKind(int value) {
                this.value = value;
            }

            /**
             * The report methods call String.valueOf on a PayKind and rely on this override to
             * send "1" or "2" rather than an object description.
             */
            @Override
            public String toString() {
                return String.valueOf(value);
            }
        }

        /**
         * UPI methods carry no order name, only a code and level.
         */
        public static class UpiPayMethod extends PayMethod {

            public UpiPayMethod(String orderCode, PayKind orderLevel) {
                super(PayType.UPI, "", orderCode, orderLevel);
            }
        }

        /**
         * Wallet method whose name, code and level come from an option task.
         */
        public static class WalletPayMethod extends PayMethod {

            public WalletPayMethod(String orderName, String orderCode, PayKind orderLevel) {
                super(PayType.WALLETS, orderName, orderCode, orderLevel);
            }
        }

        /**
         * Net-banking method, built the same way as a wallet method but with the NET_BANKING type.
         */
        public static class NetBankingPayMethod extends PayMethod {

            public NetBankingPayMethod(String orderName, String orderCode, PayKind orderLevel) {
                super(PayType.NET_BANKING, orderName, orderCode, orderLevel);
            }
        }

        /**
         * Maps a PayTask to its PayMethod by runtime type, checking card, UPI, option, simple and
         * web tasks in that order, so the first match wins. A null task, an option task that is
         * neither wallets nor net banking, or any other type yields null, which the report methods
         * turn into empty method fields.
         */
        public static PayMethod fromRequest(PayTask payTask) {
            if (payTask == null) {
                return null;
            }
            if (payTask instanceof PayTask.CardPayTask) {
                PayTask.CardPayTask cardRequest = (PayTask.CardPayTask) payTask;
                // A non-empty card token selects SAVE_CARD; a null or empty token selects
                // ADD_CARD.
                if (!TextUtils.isEmpty(cardRequest.cardToken)) {
                    return SAVE_CARD;
                } else {
                    return ADD_CARD;
                }
            }
            if (payTask instanceof PayTask.UpiPayTask) {
                PayTask.UpiPayTask upiPayRequest = (PayTask.UpiPayTask) payTask;
                // The task's secondaryId becomes the order code and its payInfo the level.
                return new UpiPayMethod(upiPayRequest.secondaryId, upiPayRequest.payInfo);
            }
            if (payTask instanceof PayTask.OptionPayTask) {
                PayTask.OptionPayTask infoRequest = (PayTask.OptionPayTask) payTask;
                PaymentOption request = infoRequest.paymentOption;
                // Options are compared by reference against the PaymentOption constants; the
                // task's name, secondaryId and payInfoHolder become the method's name, code and
                // level.
                if (request == PaymentOption.WALLETS) {
                    return new WalletPayMethod(infoRequest.name, infoRequest.secondaryId, infoRequest.payInfoHolder);
                }
                if (request == PaymentOption.NET_BANKING) {
                    return new NetBankingPayMethod(infoRequest.name, infoRequest.secondaryId, infoRequest.payInfoHolder);
                }
                return null;
            }
            if (payTask instanceof PayTask.SimplePayTask) {
                return new SimplePayMethod();
            }

            if (payTask instanceof PayTask.WebPayTask) {
                return new WebPayMethod();
            }

            return null;
        }

        /**
         * Simple and web methods have an empty name and code and the BASIC level, so they report
         * pay_order_level "1".
         */
        public static class SimplePayMethod extends PayMethod {
            public SimplePayMethod() {
                super(PayType.SIMPLE_PAY, "", "", PayKind.BASIC);
            }
        }

        public static class WebPayMethod extends PayMethod {
            public WebPayMethod() {
                super(PayType.WEB_PAY, "", "", PayKind.BASIC);
            }
        }
    }
}
