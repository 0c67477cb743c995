/*
 * Holds offline settings: an enable flag, two base URLs, a cache path and an executor.
 */
package app.offline;

import java.util.concurrent.ExecutorService;

public final class OfflineSettings {
    public boolean enabled = true;

    public String resourceBaseUrl = "";

    public String ssrBaseUrl = "";

    public String cachePath = "";

    public ExecutorService executor;
}
