/*
 * Download failure that records both the source URL and the target file, and reports them together
 * in its description.
 */
package com.dradalio.app.sns.feature.downloader.exception;

import java.io.File;

public final class DownloadThreadUnknownException extends DownloadException {
    private final File file;
    private final String url;

    public DownloadThreadUnknownException(String url, File file, Throwable th) {
        super(th);
        this.file = file;
        this.url = url;
    }

    public DownloadThreadUnknownException(String url, File file, String msg) {
        super(msg);
        this.file = file;
        this.url = url;
    }

    public DownloadThreadUnknownException(String url, File file, String msg, Throwable th){
        super(msg, th);
        this.file = file;
        this.url = url;
    }


    @Override
    public String getDescription() {
        // String concatenation renders a null url or file as the text null rather than throwing.
        return "url=" + url + ",file=" + file;
    }

    public final File getFile() {
        return file;
    }

    public final String getUrl() {
        return url;
    }

}
