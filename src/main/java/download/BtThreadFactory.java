/*
 * Gives every thread it creates the same fixed name; one shared instance serves all callers.
 */
package download;

import java.util.concurrent.ThreadFactory;

public final class BtThreadFactory implements ThreadFactory {
    public static final BtThreadFactory INSTANCE = new BtThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "download-bt-thread-dispatcher");
    }
}
