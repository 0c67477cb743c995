/*
 * Holds the common inputs of a download task, all fixed at construction: the DownloadUrl, parent
 * directory, file name, an untyped extra object, and source and referrer strings. HttpTaskParam
 * and BtTaskParam extend it and embed this toString in their own.
 */
package app.download;

import java.io.File;

public class TaskParam {
    public final DownloadUrl downloadUrl;
    public final File parentDir;
    public final String filename;
    public final Object extInfo;
    public final String source;
    public final String referrer;

    public TaskParam(
            DownloadUrl downloadUrl,
            File parentDir,
            String filename,
            Object extInfo,
            String source,
            String referrer
    ) {
        this.downloadUrl = downloadUrl;
        this.parentDir = parentDir;
        this.filename = filename;
        this.extInfo = extInfo;
        this.source = source;
        this.referrer = referrer;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null one prints as 'null' in quotes.
        return "TaskParam("
                + "downloadUrl=" + downloadUrl
                + ", parentDir=" + parentDir
                + ", filename='" + filename + "'"
                + ", extInfo=" + extInfo
                + ", source='" + source + "'"
                + ", referrer='" + referrer + "')";
    }
}
