package channel;

import android.app.Activity;

import paytask.PayOrderCallback;

import payprocess.PayCallback;

/**
 * Makes the handler of one pay type for a pay flow; it may return null to leave the pay type to
 * another channel.
 */
public interface PayHandlerFactory {
    PayOrderCallback create(Activity activity, PayCallback callback);
}
