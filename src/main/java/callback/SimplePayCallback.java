package callback;

import com.brilebex.paysdk.pay.mvp.main.PayNativeActivity;

import pipeline.BaseTask;

/**
 * Follows a pay task started from a row of the pay page: the page shows its loading while the task
 * runs and the task's error once it fails. The outcome of the payment itself reaches the page
 * through its PayService (PayNativeActivity is the PayCallback).
 */
public class SimplePayCallback extends BaseTask {
    public final PayNativeListPresenter presenter;

    public SimplePayCallback(PayNativeListPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    private PayNativeActivity page() {
        return presenter.activity instanceof PayNativeActivity ? (PayNativeActivity) presenter.activity : null;
    }

    @Override
    public void onStart() {
        if (page() != null) {
            page().showLoading();
        }
    }

    @Override
    public void onRequestFinish() {
        if (page() != null) {
            page().hideLoading();
        }
    }

    @Override
    public void onError(String message) {
        if (page() != null) {
            page().hideLoading();
            page().showErrorMessage(message);
        }
    }
}
