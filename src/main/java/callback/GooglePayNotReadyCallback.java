/*
 * Logs a "GooglePay is not ready" warning under the presenter's log tag.
 */
package callback;

import pay.report.ReportCallback;
import log.Logger;

public class GooglePayNotReadyCallback implements ReportCallback {
    @Override
    public void onComplete() {
        Logger.warn(PayNativeListPresenter.logger, "GooglePay is not ready");
    }
}
