package core;

import com.brilebex.paysdk.pay.model.PayError;

/**
 * Told the outcome of a Google Play payment: success once the server has taken the transaction,
 * an error, a pending purchase or a cancel, each with the order id. The implementer reports the
 * result and resets its pay state.
 */
public interface PayCallback {
    void onPaySuccess(String orderId);

    void onPayError(PayError error, String orderId);

    void onPayPending(String orderId, String message);

    void onPayCancel(String orderId);
}
