/*
 * Listener for AppsFlyer request results that only logs through AppLogger under the tag
 * AfAppEventsLogger. On failure it logs the code and message, so code 400 with message "bad" gives
 * "onError, code:400, msg:bad".
 */
package app.upload2;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import app.log2.AppLogger;

public final class AppsFlyerListener implements AppsFlyerRequestListener {
    @Override
    public void onError(int errno, String err) {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = new StringBuilder();
        builder.append("onError, code:");
        builder.append(errno);
        builder.append(", ");
        builder.append("msg:");
        builder.append(err);
        String msg = builder.toString();
        logger.backend.getLogger().i("AfAppEventsLogger", msg);
    }

    @Override
    public void onSuccess() {
        AppLogger logger = AppLogger.INSTANCE;
        String msg = "onSuccess";
        logger.backend.getLogger().i("AfAppEventsLogger", msg);
    }
}
