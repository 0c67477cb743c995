package pay;

import android.app.Activity;

import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import app.callback.ResponseCallback;
import app.overlay.LoadingDialog;

/**
 * The answer to PayConfigRequest: closes the loading dialog, then hands the config (or the
 * failure) to the order's PayConfigCallback. The dialog is left alone when its page is finishing.
 */
public final class PayConfigResponseCallback implements ResponseCallback<PayConfigResponse> {
    public final PayConfigCallback callback;
    public final LoadingDialog loadingDialog;
    public final Activity activity;

    public PayConfigResponseCallback(PayConfigCallback callback, LoadingDialog loadingDialog, Activity activity) {
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
    }

    private void hideLoading() {
        if (!activity.isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(PayConfigResponse data, Object tag, boolean unchanged) {
        hideLoading();
        callback.onConfigLoaded(data);
    }

    @Override
    public void onFailure(Exception e, Object tag) {
        hideLoading();
        callback.onConfigFailed(e);
    }
}
