/*
 * Carries the pay service, a soft reference to the activity, the order, its pay type, the
 * PayConfigResponse and the request code, all fixed at construction, for use as a
 * PayConfigListener.
 */
package pay;

import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import app.PayServiceNative;
import java.lang.ref.SoftReference;

public class PayConfigCallbackData implements PayConfigListener {

    public final PayServiceNative configSource;

    /**
     * The activity is only softly referenced, so it may already be gone by the time this is read.
     */
    public final SoftReference activityRef;

    public final PayConfigResponse configResponse;

    public final String payType;

    public final PayOrder order;

    public final int requestCode;

    public PayConfigCallbackData(
            PayServiceNative configSource,
            SoftReference activityRef,
            PayOrder order,
            String payType,
            PayConfigResponse configResponse,
            int requestCode
    ) {
        this.configSource = configSource;
        this.activityRef = activityRef;
        this.order = order;
        this.payType = payType;
        this.configResponse = configResponse;
        this.requestCode = requestCode;
    }

}
