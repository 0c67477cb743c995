/*
 * Holds the shared key factory that DownloadInfoCache uses to build task keys.
 */
package download.core;

import app.download.TaskKeyFactory;

public final class DownloadHolder {
    public static TaskKeyFactory downloadService;
}
