/*
 * Download failure subtype with no extra fields, giving callers a distinct type to catch while
 * keeping the inherited toString description.
 */
package com.dradalio.app.sns.feature.downloader.exception;

public final class DownloadWifiOnlyException extends DownloadException {

    public DownloadWifiOnlyException(String msg, Throwable th) {
        super(msg, th);
    }


    public DownloadWifiOnlyException(Throwable th) {
        super(th);
    }

    public DownloadWifiOnlyException(String msg) {
        super(msg);
    }

}
