/*
 * ProtocolException subtype carrying only a message, outside the DownloadException hierarchy.
 */
package com.dradalio.app.sns.feature.downloader.http.exception;

import java.net.ProtocolException;

public final class UnsupportedProtocolException extends ProtocolException {
    public UnsupportedProtocolException(String msg) {
        super(msg);
    }
}
