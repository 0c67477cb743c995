/*
 * Front end for one payment flow. It owns a PayProcessor and validates the order and pay request
 * in pay. It then picks a PayOrderCallback from the registered channel factories, starts the order
 * and reports it to EventTracker. setOrder and pay act only while the processor's state is -1, and
 * pay moves the state to 1, so calls must go setOrder first and then pay. onActivityResult
 * forwards to the chosen handler. release detaches that handler and drops the processor, after
 * which the methods do nothing and getPayParams returns null.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;

import app.PaySdk;
import channel.PayChannelEntry;
import channel.PayHandlerFactory;
import tracking.EventTracker;
import log.Logger;
import payprocess.PayCallback;
import payprocess.PayProcessor;
import pay.report.PayReportUtil;
import paytask.PayOrderCallback;
import paytask.UnsupportedPayOrderCallback;
import paytask.PayTask;

public class PayService {

    public static final Logger.LogTag log = new Logger.LogTag("PayService");

    public PayProcessor processor;

    /**
     * 支付服务构造方法
     *
     * @param activity      当前activity引用
     */
    public PayService(@NonNull Activity activity, app.PayCallback callback) {
        this.processor = new PayProcessor(activity, callback);
    }

    public static boolean isMainThread() {
        // Compares the current thread with the main Looper's thread, so it is true only on the UI
        // thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Works on a local copy so the checks and uses below stay on the same processor even if
        // release clears the field meanwhile.
        PayProcessor localProcessor = processor;
        if (localProcessor != null) {
            PayOrderCallback handler = localProcessor.orderCallback;
            if (handler != null) {
                handler.detach();
            }
            localProcessor.activity = null;
            localProcessor.state = -1;
            processor = null;
        }
    }

    /**
     * 通知activity result回调
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data       extra data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isMainThread()) {
            Logger.error(log, "Err -> Method must be called in UI thread.");
            return;
        }

        PayProcessor localProcessor = processor;
        if (localProcessor != null) {
            // The handler exists only once pay has chosen one, so results arriving earlier are
            // dropped.
            PayOrderCallback handler = localProcessor.orderCallback;
            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 设置订单信息
     *
     * @param order 支付信息
     */
    public void setOrder(PayOrder order) {
        if (!isMainThread()) {
            Logger.error(log, "Err -> Method must be called in UI thread.");
            return;
        }

        PayProcessor localProcessor = processor;
        // Orders given after pay has started, when the state is no longer -1, are silently
        // ignored.
        if (localProcessor != null && localProcessor.state == -1) {
            localProcessor.payOrder = order;
        }
    }

    /**
     * 支付接口方法
     *
     * @param payTask params for request pay
     */
    public void pay(@NonNull PayTask payTask) {
        PayProcessor localProcessor = processor;
        if (localProcessor != null && localProcessor.state == -1) {
            // The task is stored before validation, so getPayParams returns it even when the
            // request is rejected below.
            localProcessor.payTask = payTask;
            boolean invalid;
            // When the order is missing, nothing is reported here and the request is just treated
            // as invalid. Otherwise the first empty field among mid, m_order_id, uid and amount is
            // reported through onError, and the later fields are not checked.
            if (!localProcessor.isOrderMissing()) {
                if (TextUtils.isEmpty(localProcessor.payOrder.getMid())) {
                    localProcessor.onError("The mid can not be empty.");
                    invalid = true;
                } else if (TextUtils.isEmpty(localProcessor.payOrder.getmOrderId())) {
                    localProcessor.onError("The m_order_id can not be empty.");
                    invalid = true;
                } else if (TextUtils.isEmpty(localProcessor.payOrder.getUid())) {
                    localProcessor.onError("The uid can not be empty.");
                    invalid = true;
                } else if (!TextUtils.isEmpty(localProcessor.payOrder.getPayAmount())) {
                    invalid = false;
                } else {
                    localProcessor.onError("The amount can not be empty.");
                    invalid = true;
                }
            } else {
                invalid = true;
            }
            // The task and activity checks run only after the order fields pass, because the &&
            // chain stops at the first failure. On success the state goes to 1, which blocks
            // further setOrder and pay calls.
            if (!invalid && !localProcessor.isPayTaskInvalid(payTask) && !localProcessor.isActivityInvalid()) {
                localProcessor.state = 1;
                Activity activity = localProcessor.activity;
                PayCallback callback = localProcessor.callback;
                PayOrder order = localProcessor.payOrder;

                // pick the handler registered for the order's pay type, else the default one
                PayOrderCallback handler = null;
                if (order != null) {
                    String payType = order.getPayType(payTask.paymentOption, payTask.secondaryId);
                    if (!TextUtils.isEmpty(payType)) {
                        // Adapters are tried in order, and the first non-null handler wins. An
                        // entry that lists the pay type but has a null factory, or whose factory
                        // returns null, is skipped. With a null activity or callback no factory is
                        // called at all, so the fallback handler is used.
                        for (PayChannelEntry entry : PaySdk.getAdapters()) {
                            if (entry.factories.containsKey(payType)) {
                                PayHandlerFactory factory;
                                if (activity != null && callback != null
                                        && (factory = entry.factories.get(payType)) != null) {
                                    handler = factory.create(activity, callback);
                                }
                                if (handler != null) {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (handler == null) {
                    handler = new UnsupportedPayOrderCallback(activity, callback);
                }
                // The handler is stored before onPayOrder so that onActivityResult and release
                // reach it.
                localProcessor.orderCallback = handler;

                if (!localProcessor.isActivityInvalid()) {
                    PayOrderCallback currentHandler = localProcessor.orderCallback;
                    if (currentHandler == null) {
                        localProcessor.onError("PayOrderImpl the mPayCashFreeOrderImpl obj is null");
                    } else {
                        currentHandler.onPayOrder(localProcessor.payOrder, payTask);
                        // Reporting happens after onPayOrder returns, and only when both order and
                        // activity are still set.
                        Activity reportActivity = localProcessor.activity;
                        PayOrder reportOrder = localProcessor.payOrder;
                        PayReportUtil.PayMethod typeInfo = PayReportUtil.PayMethod.fromRequest(payTask);
                        if (reportOrder != null && reportActivity != null) {
                            // A null or empty phone number is sent as "". So are a missing
                            // order_pay_type ext info and, when fromRequest yields null, the type
                            // name, order name, code and level.
                            String phoneNumber = reportOrder.getPhoneNumber();
                            String typeName = "";
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            Object extInfo = reportOrder.getExtInfo("order_pay_type");
                            String orderPayType = extInfo != null ? extInfo.toString() : "";
                            String orderName;
                            String orderCode;
                            String orderLevel;
                            if (typeInfo != null) {
                                typeName = typeInfo.getTypeName();
                                orderName = typeInfo.orderName;
                                orderCode = typeInfo.orderCode;
                                orderLevel = String.valueOf(typeInfo.orderLevel);
                            } else {
                                orderLevel = "";
                                orderName = "";
                                orderCode = "";
                            }
                            PaymentOption option = payTask.paymentOption;
                            String channelCode = payTask.secondaryId;
                            // The arguments after the activity are the event name and uid,
                            // followed by key/value pairs. pay_channel and p_mid_group are
                            // recomputed from the same paymentOption and secondaryId that were
                            // used to pick the handler.
                            EventTracker.getInstance()
                                    .trackEvent(reportActivity, "pay_order", reportOrder.getUid(), "game_pay_mid", reportOrder.getMid(), "m_order_id",
                                    reportOrder.getmOrderId(), "uid", reportOrder.getUid(), "amount", reportOrder.getPayAmount(), "unit",
                                    reportOrder.getUnit(), "phone", phoneNumber, "callback_url", reportOrder.getCallbackUrl(),
                                    "pay_channel", reportOrder.getPayType(option, channelCode), "p_mid_group", reportOrder.getPMidGroup(option, channelCode),
                                    "channel_id", reportOrder.getChannelId(), "order_name", reportOrder.getOrderName(), "checksum",
                                    reportOrder.getChecksum(), "pay_sdk_anm", "pay_sdk", "pay_type_name", typeName, "pay_order_name",
                                    orderName, "pay_order_code", orderCode, "pay_order_level", orderLevel, "order_pay_type", orderPayType);
                        }
                    }
                }
            }
        }
    }

    /**
     * get latest pay params
     *
     * @return params of the latest pay request, or null if none is set or the service is released.
     */
    public PayTask getPayParams() {
        PayProcessor localProcessor = processor;
        return localProcessor != null ? localProcessor.payTask : null;
    }

}
