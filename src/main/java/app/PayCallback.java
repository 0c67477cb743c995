/*
 * Receives the outcome of a payment by order id: success, failure with an error, still processing,
 * or cancelled.
 */
package app;

import com.brilebex.paysdk.pay.model.PayError;

public interface PayCallback {
    void onSuccess(String orderId);

    void onFailure(String orderId, PayError payError);

    void onProcessing(String orderId, String message);

    void onCancel(String orderId);
}
