/*
 * Calls ConfigManager.fetchConfig on the main thread at a set interval: scheduleRefresh arms the
 * first run and each run then reposts itself with the same interval.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.joint.Logger;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;

public final class ConfigRefreshTask implements Runnable {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public long intervalSeconds;

    /**
     * Removing pending callbacks first keeps at most one run queued; 30 seconds becomes a 30000 ms
     * delay, while zero or less just cancels and logs an error.
     */
    public final void scheduleRefresh(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        if (intervalSeconds <= 0) {
            mainHandler.removeCallbacks(this);
            Logger logger = LoggerHolder.logger();
            if (logger != null) {
                logger.error("config", "intervalInSeconds can't <= 0");
            }
        } else {
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, intervalSeconds * 1000);
        }
    }

    @Override
    public void run() {
        ConfigManager.INSTANCE.fetchConfig();
        mainHandler.postDelayed(this, intervalSeconds * 1000);
    }

}
