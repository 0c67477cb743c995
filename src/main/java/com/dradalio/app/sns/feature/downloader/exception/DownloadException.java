/*
 * Base checked download failure, an IOException whose getDescription falls back to toString;
 * subclasses override it to report their own context instead.
 */
package com.dradalio.app.sns.feature.downloader.exception;

import java.io.IOException;

public class DownloadException extends IOException {
    public DownloadException(Throwable throwable) {
        super(throwable);
    }

    public DownloadException(String msg, Throwable th) {
        super(msg, th);
    }
    public DownloadException(String msg) {
        super(msg);
    }

    public String getDescription() {
        return toString();
    }
}
