package payprocess;

import android.app.Activity;

import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;

import log.Logger;
import paytask.PayOrderCallback;
import paytask.PayTask;

/**
 * The state of one PayService: its activity, order, task and the handler of the order's pay type.
 * state is -1 while no pay is under way and 1 once pay has started. A failure ends the pay (state
 * -1), goes to the app's PayCallback and to the task's own callback.
 */
public class PayProcessor {
    public static final Logger.LogTag log = new Logger.LogTag("PayProcessor");

    public Activity activity;
    public final app.PayCallback resultListener;
    public final PayResultCallback callback = new PayResultCallback(this);
    public PayOrder payOrder;
    public PayTask payTask;
    public PayOrderCallback orderCallback;
    public int state = -1;

    public PayProcessor(Activity activity, app.PayCallback resultListener) {
        this.activity = activity;
        this.resultListener = resultListener;
    }

    public void onError(String message) {
        Logger.error(log, "onError: " + message);
        state = -1;
        PayError payError = new PayError(6, message);
        if (resultListener != null && payOrder != null) {
            resultListener.onFailure(payOrder.getmOrderId(), payError);
        }
        if (payTask != null) {
            payTask.onError(message);
        }
    }

    public void reportError(String message) {
        onError(message);
    }

    public boolean isOrderMissing() {
        if (payOrder == null) {
            onError("The payOrder can not be null.");
            return true;
        }
        return false;
    }

    public boolean isPayTaskInvalid(PayTask task) {
        if (task == null) {
            onError("The payTask can not be null.");
            return true;
        }
        return false;
    }

    public boolean isActivityInvalid() {
        if (activity == null || activity.isFinishing()) {
            onError("The activity is finishing or released.");
            return true;
        }
        return false;
    }

    /**
     * True when the task is not the one this processor is paying.
     */
    public boolean isTaskConflict(PayTask task) {
        return payTask != task;
    }

    /**
     * PayService.release drops the activity and sets state back to -1.
     */
    public boolean isReleased() {
        return activity == null;
    }

    /**
     * The listener handed to the pay type's handler; PayOrderCallback.fail reports through processor.
     */
    public static class PayResultCallback implements PayCallback {
        public final PayProcessor processor;

        public PayResultCallback(PayProcessor processor) {
            this.processor = processor;
        }

        /** The order id the app's PayCallback knows, whatever id the pay type reports. */
        private String orderId(String reported) {
            return processor.payOrder != null ? processor.payOrder.getmOrderId() : reported;
        }

        @Override
        public void onPaySuccess(String orderId) {
            processor.state = -1;
            if (processor.resultListener != null) {
                processor.resultListener.onSuccess(orderId(orderId));
            }
        }

        @Override
        public void onPayError(PayError error, String orderId) {
            processor.state = -1;
            if (processor.resultListener != null) {
                processor.resultListener.onFailure(orderId(orderId), error);
            }
        }

        @Override
        public void onPayPending(String orderId, String message) {
            processor.state = -1;
            if (processor.resultListener != null) {
                processor.resultListener.onProcessing(orderId(orderId), message);
            }
        }

        @Override
        public void onPayCancel(String orderId) {
            processor.state = -1;
            if (processor.resultListener != null) {
                processor.resultListener.onCancel(orderId(orderId));
            }
        }
    }
}
