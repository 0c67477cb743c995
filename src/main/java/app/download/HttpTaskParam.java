/*
 * Task parameters for an HTTP download: the common TaskParam fields plus a thread count. toString
 * wraps the base description after threadCount.
 */
package app.download;

import java.io.File;

public final class HttpTaskParam extends TaskParam {

    public final int threadCount;

    public HttpTaskParam(DownloadUrl downloadUrl, File parentDir, String filename, int threadCount, Object extInfo, String source, String referrer, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(downloadUrl, parentDir, filename, extInfo, source, referrer);
        this.threadCount = threadCount;
    }

    @Override
    public String toString() {
        return "HttpTaskParam(threadCount=" + threadCount
                + ", baseTaskParam="
                + super.toString()
                + ')';
    }
}
