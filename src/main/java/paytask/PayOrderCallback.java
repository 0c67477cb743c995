/*
 * Base for handlers that each carry out one payment kind: the PayTask subclasses' dispatch methods
 * call the matching onXxxPay method of the processor's current handler. Failures go through fail.
 * It reports to the owning PayProcessor, sets that processor's state, and notifies both the
 * app-level result listener and the pay task.
 */
package paytask;

import android.app.Activity;
import android.content.Intent;

import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;

import payprocess.PayCallback;
import payprocess.PayProcessor;

import pay.report.PayReportUtil;

public abstract class PayOrderCallback
{
    public Activity activity;
    public PayCallback payOrderListener;

    public PayOrderCallback(Activity activity, PayCallback payOrderListener) {
        this.activity = activity;
        this.payOrderListener = payOrderListener;
    }

    /**
     * Drops only the activity; the listener stays, so fail can still report after detach.
     */
    public void detach() {
        activity = null;
    }

    public void fail(int code, String msg, String amount) {
        // Without a listener there is no processor to reach, so the failure is dropped without any
        // report.
        if(payOrderListener == null) {
            return;
        }

        PayError payError = new PayError(code, msg);
        // the listener is always the processor's result callback; report through its owner
        PayProcessor.PayResultCallback resultCallback = (PayProcessor.PayResultCallback) payOrderListener;
        PayProcessor processor = resultCallback.processor;
        PayReportUtil.reportPayOrderFail(
            processor.activity,
            processor.payOrder,
            payError,
            PayReportUtil.PayMethod.fromRequest(processor.payTask),
            processor.payTask
        );
        // The processor's state is set to -1 before either listener runs, so anything they call
        // already sees the new state.
        processor.state = -1;
        app.PayCallback resultListener = processor.resultListener;
        if(resultListener != null) {
            PayOrder payOrder = processor.payOrder;
            // The app listener hears of the failure only when an order exists, because it is given
            // the order's id.
            if(payOrder != null) {
                resultListener.onFailure(payOrder.getmOrderId(), payError);
            }
        }
        PayTask task = processor.payTask;
        if(task != null) {
            task.onError(payError.getMsg());
        }
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onPayOrder(PayOrder oldPayOrder, PayTask callback);

    public abstract void onCardPay(PayTask.CardPayTask cardPayTask);

    public abstract void onOptionPay(PayTask.OptionPayTask optionPayTask);

    public abstract void onSimplePay(PayTask.SimplePayTask simplePayTask);

    public abstract void onUpiPay(PayTask.UpiPayTask upiPayTask);

    public abstract void onWebPay(PayTask.WebPayTask webPayTask);
}
