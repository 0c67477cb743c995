/*
 * Download failure tied to a local file, which it reports as its description.
 */
package com.dradalio.app.sns.feature.downloader.exception;

import java.io.File;

public final class DownloadWriteCacheException extends DownloadException {
    private final File file;

    public DownloadWriteCacheException(File file, Throwable th) {
        super(th);
        this.file = file;
    }

    public DownloadWriteCacheException(File file, String msg) {
        super(msg);
        this.file = file;
    }

    public DownloadWriteCacheException(File file, String msg, Throwable th) {
        super(msg, th);
        this.file = file;
    }

    @Override
    public String getDescription() {
        // String.valueOf tolerates a null file and yields the text null, whereas
        // DownloadFileException would throw in the same case.
        return String.valueOf(file);
    }

    public final File getFile(){return file;}
}
