/*
 * Static helpers that log messages under the tag GalriRix through the AppLogger backend. Info
 * messages are written only while FeatureFlags.enabled is true.
 */
package galririx;

import app.log2.AppLogger;
import app.socket.FeatureFlags;

public final class GalriRix {
    public static final void logError(String message, Throwable error) {
        // Without a throwable the message goes straight to the error logger. Otherwise
        // logThrowable receives the throwable as well.
        if (error == null) {
            AppLogger.INSTANCE.backend.getLogger().error("GalriRix", message);
        } else {
            AppLogger.logThrowable("GalriRix", message, error);
        }
    }

    // Default-argument variant: the throwable is ignored.
    public static void logErrorDefault(String message, Throwable error, int mask) {
        logError(message, null);
    }

    public static final void logInfo(String message) {
        if (FeatureFlags.enabled) {
            AppLogger.INSTANCE.backend.getLogger().info("GalriRix", message);
        }
    }

    public static final void logWarning(String message) {
        AppLogger.INSTANCE.backend.getLogger().warn("GalriRix", message);
    }
}
