package core;

import com.brilebex.paysdk.pay.model.PayError;

/**
 * Told the outcome of a Google Play payment once the server has (or has not) taken the
 * transaction: success with the order id, or the error with the order id.
 */
public interface PayCallback {
    void onPaySuccess(String orderId);

    void onPayResult(PayError error, String orderId);
}
