package app;

import com.brilebex.paysdk.pay.model.PayError;

/**
 * Outcome callbacks for a payment, each receiving the order id.
 */
public interface PayCallback {
    void onSuccess(String str);

    void onFailure(String str, PayError payError);

    void onProcessing(String str, String str2);

    void onCancel(String str);
}
