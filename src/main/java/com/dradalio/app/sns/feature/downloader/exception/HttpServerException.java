/*
 * Plain IOException with a message and optional cause; it is not a DownloadException, so catching
 * that base misses it.
 */
package com.dradalio.app.sns.feature.downloader.exception;

import java.io.IOException;

public class HttpServerException extends IOException {
    public HttpServerException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public HttpServerException(String msg) {
        this(msg, (Throwable) null);
    }
}
