/*
 * Payment tasks, one subclass per payment kind, that run in two steps. start stores the caller's
 * callback, ties it to an optional lifecycle and reports onStart. Most subclasses then find the
 * pending PayService for the order id, record the payment option and hand the task to pay. When
 * the order is finished, onPayOrderFinish forwards the event and calls dispatch, which checks the
 * PayProcessor behind the order and routes the task to the matching method of its
 * PayOrderCallback. Other events are forwarded to the callback, and onError and onRequestFinish
 * also release it.
 */
package paytask;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.PayServiceNative;

import com.brilebex.paysdk.pay.model.PaymentOption;

import log.Logger;

import pay.PayService;

import payprocess.PayProcessor;

import pipeline.BaseTask;

import pay.report.PayReportUtil;

public abstract class PayTask extends BaseTask
{
    public final Logger.LogTag logger = new Logger.LogTag("PayTask");

    /**
     * Receiver of forwarded events. It is null when none was given or after the lifecycle owner
     * was destroyed, and every forward checks for that.
     */
    public BaseTask callback;

    public String orderId;
    public String secondaryId;
    /**
     * Option recorded for the order in start; most subclasses fix it in their constructors, while
     * OptionPayTask takes it from the caller.
     */
    public PaymentOption paymentOption;

    public PayTask() {
        super(1);
    }

    @Override
    public void onError(String message) {
        // The log line ends with true or false, showing whether a callback will receive the error.
        Logger.error(
            logger,
            new StringBuilder("onError :").append(message).append(", ").append(callback != null)
                .toString()
        );
        if(callback != null)
        {
            // The callback hears the error first and is released straight after, as in
            // onRequestFinish.
            callback.onError(message);
            callback.release();
        }
    }

    @Override
    public void onPayOrderFinish() {
        Logger.info(
            logger,
            new StringBuilder("onPayOrderFinish ")
                    .append(callback != null)
                    .toString()
        );
        if(callback != null) {
            callback.onPayOrderFinish();
        }
        // dispatch runs whether or not a callback is set, after the callback has heard of the
        // finish, so routing to the payment handler never depends on a listener being present.
        dispatch();
    }

    @Override
    public void onRequestFinish() {
        Logger.debug(
            logger,
            new StringBuilder("onRequestFinish ")
                .append(callback != null)
                .toString()
        );
        if(callback != null) {
            callback.onRequestFinish();
            // A finished request, like an error, releases the callback after notifying it.
            callback.release();
        }
    }

    @Override
    public void onStart() {
        Logger.info(
            logger,
            new StringBuilder("onStart ")
                    .append(callback != null)
                    .toString()
        );
        if(callback != null) {
            callback.onStart();
        }
    }

    /**
     * Base behaviour that the subclass overrides call first, so the callback and lifecycle hook
     * are in place and onStart has been reported before a subclass stores orderId and contacts the
     * service. This method does not store orderId itself.
     */
    public void start(String orderId, BaseTask callback, LifecycleOwner lifecycleOwner) {
        this.callback = callback;
        if(lifecycleOwner != null)
        {
            // Once the owner is destroyed the callback is dropped, so no event reaches a dead screen.
            lifecycleOwner.getLifecycle()
                .addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            PayTask.this.callback = null;
                        }
                    }
                });
        }
        onStart();
    }

    public abstract void dispatch();

    /**
     * Task for UPI payments. Its start and dispatch set the pattern that the card, option and
     * simple tasks repeat, each with its own option and handler method.
     */
    public static class UpiPayTask extends PayTask
    {
        public PayReportUtil.PayMethod.PayKind payInfo;

        public UpiPayTask() {}

        public UpiPayTask(String secondaryId, PayReportUtil.PayMethod.PayKind payInfo) {
            this.secondaryId = secondaryId;
            this.payInfo = payInfo;
            paymentOption = PaymentOption.UPI;
        }

        @Override
        public void start(String orderId, BaseTask callback, LifecycleOwner lifecycleOwner) {
            // super.start runs first, so onStart is reported before orderId is stored and before
            // the service is looked up.
            super.start(orderId, callback, lifecycleOwner);
            this.orderId = orderId;
            // The service must already be registered as pending for this order id. Otherwise the
            // task fails at once through onError and never reaches pay.
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                // The option is recorded against the order before pay receives this task.
                PayServiceNative.INSTANCE.setPaymentOption(orderId, PaymentOption.UPI);
                payService.pay(this);
            }
            else
            {
                onError("upi task payService is null");
            }
        }

        @Override
        public void dispatch()
        {
            // orderId comes from start. A task that was never started, or was started with an
            // empty id, fails here instead of looking up a service.
            if(TextUtils.isEmpty(orderId))
            {
                onError("upi task orderId is null");
                return;
            }
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayProcessor processor = payService.processor;
                // These cases return without any callback event: no processor, no order yet, a
                // task conflict as judged by the processor, or a released processor.
                if(processor == null || processor.payOrder == null
                        || processor.isTaskConflict(this) || processor.isReleased())
                {
                    return;
                }
                PayOrderCallback orderCallback =
                        processor
                            .orderCallback;
                // A missing handler goes to the processor's reportError, not to this task's
                // onError, so the callback is not told directly.
                if(orderCallback == null)
                {
                    processor.reportError("PayOrderImpl the mPayOrderImpl obj is null");
                    return;
                }
                // The handler receives the task itself, with its orderId, secondaryId and payInfo.
                orderCallback.onUpiPay(this);
            }
            else
            {
                onError("upi task payService is null");
            }
        }
    }

    public static class CardPayTask extends PayTask
    {
        public String cardToken = null;

        public CardPayTask() {}

        public CardPayTask(String cardToken, String orderId, String remark, String kind, String remark02) {
            paymentOption = PaymentOption.CARD;
        }

        @Override
        public void start(String orderId, BaseTask callback, LifecycleOwner lifecycleOwner) {
            // Same sequence as UpiPayTask.start, with CARD as the recorded option.
            super.start(orderId, callback, lifecycleOwner);
            this.orderId = orderId;
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayServiceNative.INSTANCE.setPaymentOption(orderId, PaymentOption.CARD);
                payService.pay(this);
            }
            else
            {
                onError("card task payService is null");
            }
        }

        @Override
        public void dispatch()
        {
            // Same checks as UpiPayTask.dispatch, ending in onCardPay.
            if(TextUtils.isEmpty(orderId))
            {
                onError("card task orderId is null");
                return;
            }
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayProcessor processor = payService.processor;
                if(processor == null || processor.payOrder == null
                        || processor.isTaskConflict(this) || processor.isReleased())
                {
                    return;
                }
                PayOrderCallback orderCallback =
                        processor.orderCallback;
                if(orderCallback == null)
                {
                    processor.reportError("PayOrderImpl the mPayTypeOrderImpl obj is null");
                    return;
                }
                orderCallback.onCardPay(this);
            }
            else
            {
                onError("card task payService is null");
            }
        }
    }

    public static class OptionPayTask extends PayTask
    {
        public String name;
        public PayReportUtil.PayMethod.PayKind payInfoHolder;
        public String icon = null;

        public OptionPayTask() {}

        /**
         * Unlike the other tasks, the payment option comes from the caller and is what start
         * records for the order; code is stored as secondaryId.
         */
        public OptionPayTask(String name, String code, PaymentOption option, PayReportUtil.PayMethod.PayKind kind, String icon) {
            this.name = name;
            secondaryId = code;
            paymentOption = option;
            payInfoHolder = kind;
            this.icon = icon;
        }

        @Override
        public void start(String orderId, BaseTask callback, LifecycleOwner lifecycleOwner) {
            super.start(orderId, callback, lifecycleOwner);
            this.orderId = orderId;
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                // Records the option given to the constructor; the field is null when the
                // no-argument constructor was used.
                PayServiceNative.INSTANCE.setPaymentOption(orderId, paymentOption);
                payService.pay(this);
            }
            else
            {
                onError("option task payService is null");
            }
        }

        @Override
        public void dispatch()
        {
            // Same checks as the other tasks' dispatch, ending in onOptionPay.
            if(TextUtils.isEmpty(orderId))
            {
                onError("option task orderId is null");
                return;
            }
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayProcessor processor = payService.processor;
                if(processor == null || processor.payOrder == null
                        || processor.isTaskConflict(this) || processor.isReleased())
                {
                    return;
                }
                PayOrderCallback orderCallback =
                        processor.orderCallback;
                if(orderCallback == null)
                {
                    processor.reportError("PayOrderImpl the mPayTypeOrderImpl obj is null");
                    return;
                }
                orderCallback.onOptionPay(this);
            }
            else
            {
                onError("option task payService is null");
            }
        }
    }

    public static class SimplePayTask extends PayTask
    {
        public SimplePayTask() {
            paymentOption = PaymentOption.SimplePay;
        }

        @Override
        public void start(String orderId, BaseTask callback, LifecycleOwner lifecycleOwner) {
            super.start(orderId, callback, lifecycleOwner);
            this.orderId = orderId;
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayServiceNative.INSTANCE.setPaymentOption(this.orderId, PaymentOption.SimplePay);
                payService.pay(this);
            }
            else
            {
                onError("simple task payService is null");
            }
        }

        @Override
        public void dispatch()
        {
            // Same checks as the other tasks' dispatch, ending in onSimplePay.
            if(TextUtils.isEmpty(orderId))
            {
                onError("simple task orderId is null");
                return;
            }
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayProcessor processor = payService.processor;
                if(processor == null || processor.payOrder == null
                        || processor.isTaskConflict(this) || processor.isReleased())
                {
                    return;
                }
                PayOrderCallback orderCallback =
                        processor.orderCallback;
                if(orderCallback == null)
                {
                    processor.reportError("PayOrderImpl the mPayOrderImpl obj is null");
                    return;
                }
                orderCallback.onSimplePay(this);
            }
            else
            {
                onError("simple task payService is null");
            }
        }
    }

    public static class WebPayTask extends PayTask
    {
        public WebPayTask() {
            paymentOption = PaymentOption.WebPay;
        }

        /**
         * There is no start override here. The inherited start neither stores orderId nor calls
         * pay, so this reports onError unless orderId was assigned to the field directly.
         */
        @Override
        public void dispatch()
        {
            if(TextUtils.isEmpty(orderId))
            {
                onError("webPay task orderId is null");
                return;
            }
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if(payService != null)
            {
                PayProcessor processor = payService.processor;
                if(processor == null || processor.payOrder == null
                        || processor.isTaskConflict(this) || processor.isReleased())
                {
                    return;
                }
                PayOrderCallback orderCallback =
                        processor.orderCallback;
                if(orderCallback == null)
                {
                    processor.reportError("PayOrderImpl the mPayOrderImpl obj is null");
                    return;
                }
                orderCallback.onWebPay(this);
            }
            else
            {
                onError("webPay task payService is null");
            }
        }
    }
}
