/*
 * Holds the settings of a polling job (callback, retry limit, timeout, retry listener) plus public
 * mutable progress fields elapsed, attempts and finished, which start at zero and false.
 */
package app.debug2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PollingConfig {
    public long elapsed;
    public int attempts;
    public boolean finished;
    public final Function0<Unit> callback;
    public final int maxRetries;
    public final long timeoutSeconds;
    public final Function1<Integer, Unit> onRetry;

    // Bits of defaultsMask select the default retry count (5) and timeout (600 seconds).
    public PollingConfig(Function0 callback, int maxRetries, long timeoutSeconds, Function1 onRetry, int defaultsMask) {
        // Example: mask 14 sets bits 2 and 4, so retries becomes 5 and timeout 600 whatever was
        // passed; mask 0 keeps both arguments.
        int retries = (defaultsMask & 2) != 0 ? 5 : maxRetries;
        long timeout = (defaultsMask & 4) != 0 ? 600L : timeoutSeconds;
        this.callback = callback;
        this.maxRetries = retries;
        this.timeoutSeconds = timeout;
        this.onRetry = onRetry;
    }
}
