package m;

import paytask.PayTask;

/**
 * One Google Play purchase under way (GPlayPayOrder): the activity that buys, the result callback,
 * the pay host's order and the GooglePlayService that launches the purchase. kind names the pay
 * flow (3 is Google Play).
 */
public class PayImpl {
    public final int kind;
    public Object activity;
    public Object callback;
    public Object orderResponse;
    public Object googlePlayService;

    public PayImpl(int kind) {
        this.kind = kind;
    }

    /** Ends the task with the message; its callback hears the error and is released. */
    public void notifyFailure(PayTask task, String message) {
        if (task != null) {
            task.onError(message);
        }
    }
}
