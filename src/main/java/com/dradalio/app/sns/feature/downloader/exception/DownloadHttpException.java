/*
 * Download failure from an HTTP response that carries the status code, a type string and the URL,
 * formats them into its description, and can classify the code as a client error.
 */
package com.dradalio.app.sns.feature.downloader.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadHttpException extends DownloadException {
    private final int httpCode;
    private final String type;
    private final String url;
    /**
     * Static holder with no members, built once with a null DefaultConstructorMarker argument.
     */
    public static final Companion Companion = new Companion(null);

    public DownloadHttpException(String type, int httpCode, String url, Throwable throwable) {
        super(throwable);
        this.url = url;
        this.type = type;
        this.httpCode = httpCode;
    }

    public DownloadHttpException(String type, int httpCode, String url, String msg) {
        super(msg);
        this.url = url;
        this.type = type;
        this.httpCode = httpCode;
    }

    public DownloadHttpException(String type, int httpCode, String url, String msg, Throwable th) {
        super(msg, th);
        this.url = url;
        this.type = type;
        this.httpCode = httpCode;
    }

    @Override
    public String getDescription() {
        // For url u, type t and code 404 this yields url=u,type=t,httpCode=404.
        return "url=" + url + ",type=" + type + ",httpCode=" + httpCode;
    }

    public final int getHttpCode() {return httpCode;}

    public final String getType(){return type;}

    public final String getUrl() {
        return url;
    }

    public final boolean isHttpResourceUnavailable() {
        // True for the 4xx client range except 408 Request Timeout: 404 and 403 give true, while
        // 408, 399 and 500 give false.
        return 400 <= httpCode && 499 >= httpCode && httpCode != 408;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

    }
}
