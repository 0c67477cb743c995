/*
 * Download failure tied to a local file, which it reports as its description.
 */
package com.dradalio.app.sns.feature.downloader.exception;

import java.io.File;

public final class DownloadFileException extends DownloadException {
    private final File file;

    public DownloadFileException(File file, Throwable th) {
        super(th);
        this.file = file;
    }

    public DownloadFileException(File file, String msg) {
        super(msg);
        this.file = file;
    }

    public DownloadFileException(File file, String msg, Throwable th) {
        super(msg, th);
        this.file = file;
    }

    @Override
    public String getDescription() {
        // Calls toString on the field directly, so a null file makes getDescription throw
        // NullPointerException.
        return file.toString();
    }

    public final File getFile(){return file;}
}
