/*
 * Download failure carrying an integer code; the two-argument constructor delegates with a null
 * cause.
 */
package com.dradalio.app.sns.feature.downloader.exception;

public class TorrentException extends DownloadException {
    private final int code;

    public TorrentException(int code, String msg) {
        this(code, msg, (Throwable) null);
    }

    public TorrentException(int code, String msg, Throwable throwable) {
        super(msg, throwable);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
