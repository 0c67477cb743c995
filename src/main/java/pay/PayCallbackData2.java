/*
 * Carries the pay service, a soft and a strong reference to the activity, the order and the
 * request code as final fields, for use as a PayTypeFactory.PayResultCallback.
 */
package pay;

import android.app.Activity;

import com.brilebex.paysdk.pay.model.PayOrder;

import app.PayServiceNative;
import java.lang.ref.SoftReference;
import pay.type.PayTypeFactory;

public class PayCallbackData2 implements PayTypeFactory.PayResultCallback {

    public final PayServiceNative configSource;

    /**
     * The garbage collector can clear this reference, while the activity field keeps a strong one
     * for as long as this object lives.
     */
    public final SoftReference activityRef;

    public final PayOrder order;

    public final int requestCode;

    public final Activity activity;

    public PayCallbackData2(PayServiceNative configSource, SoftReference activityRef, Activity activity, PayOrder order, int requestCode) {
        this.configSource = configSource;
        this.activityRef = activityRef;
        this.activity = activity;
        this.order = order;
        this.requestCode = requestCode;
    }

}
