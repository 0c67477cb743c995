/*
 * Holds one download's stored record, from its task key and URL through file location, progress,
 * error details and request-range settings to extra text fields. Only a few identity fields are
 * final; the rest can be reassigned in place on an existing instance. equals, hashCode and
 * toString each cover all twenty fields, so two records are equal only when every field matches.
 */
package app.download.db;

import app.download.DownloadUrl;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfoEntity {

    /**
     * Final, like downloadUrl, threadCount and createTime; these four cannot change after
     * construction.
     */
    public final String taskKey;

    public final DownloadUrl downloadUrl;

    /**
     * Mutable, like every field below that is not final.
     */
    public String fileDir;

    public String fileName;

    public final int threadCount;

    public boolean partSupport;

    public String state;

    public long contentLength;

    public String contentType;

    public int errorCode;

    public String errorReason;

    /**
     * Set once at construction, while updateTime below can be reassigned.
     */
    public final long createTime;

    public long updateTime;

    public int retryCount;

    public long downloadDuration;

    public boolean requestRangeAlign;

    public long requestRangeLength;

    /**
     * These three trailing strings are compared and hashed like the others; a null in any of them
     * hashes as 0.
     */
    public String extInfoData;

    public String source;

    public String referrer;

    /**
     * Takes every field in declaration order with no checks; nulls are accepted for all object
     * fields.
     */
    public DownloadInfoEntity(String taskKey, DownloadUrl downloadUrl, String fileDir, String fileName,
        int threadCount, boolean partSupport, String state, long contentLength, String contentType,
        int errorCode, String errorReason, long createTime, long updateTime, int retryCount,
        long downloadDuration, boolean requestRangeAlign, long requestRangeLength, String extInfoData,
        String source, String referrer) {
        this.taskKey = taskKey;
        this.downloadUrl = downloadUrl;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.threadCount = threadCount;
        this.partSupport = partSupport;
        this.state = state;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.retryCount = retryCount;
        this.downloadDuration = downloadDuration;
        this.requestRangeAlign = requestRangeAlign;
        this.requestRangeLength = requestRangeLength;
        this.extInfoData = extInfoData;
        this.source = source;
        this.referrer = referrer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadInfoEntity)) {
            return false;
        }
        DownloadInfoEntity otherEntity = (DownloadInfoEntity) other;
        // Object fields compare through areEqual, which treats two nulls as equal and otherwise
        // calls equals, so downloadUrl equality depends on DownloadUrl's own equals.
        return Intrinsics.areEqual(this.taskKey, otherEntity.taskKey)
                && Intrinsics.areEqual(this.downloadUrl, otherEntity.downloadUrl)
                && Intrinsics.areEqual(this.fileDir, otherEntity.fileDir)
                && Intrinsics.areEqual(this.fileName, otherEntity.fileName)
                && this.threadCount == otherEntity.threadCount
                && this.partSupport == otherEntity.partSupport
                && Intrinsics.areEqual(this.state, otherEntity.state)
                && this.contentLength == otherEntity.contentLength
                && Intrinsics.areEqual(this.contentType, otherEntity.contentType)
                && this.errorCode == otherEntity.errorCode
                && Intrinsics.areEqual(this.errorReason, otherEntity.errorReason)
                && this.createTime == otherEntity.createTime
                && this.updateTime == otherEntity.updateTime
                && this.retryCount == otherEntity.retryCount
                && this.downloadDuration == otherEntity.downloadDuration
                && this.requestRangeAlign == otherEntity.requestRangeAlign
                && this.requestRangeLength == otherEntity.requestRangeLength
                && Intrinsics.areEqual(this.extInfoData, otherEntity.extInfoData)
                && Intrinsics.areEqual(this.source, otherEntity.source)
                && Intrinsics.areEqual(this.referrer, otherEntity.referrer);
    }

    @Override
    public int hashCode() {
        // Because the hash covers mutable fields, changing any of them changes hashCode, so an
        // instance must not be changed while it is held as a key in a hash-based collection.
        int result = taskKey != null ? taskKey.hashCode() : 0;
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        result = 31 * result + (fileDir != null ? fileDir.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        // Ints are added unchanged and booleans as 1 or 0.
        result = 31 * result + threadCount;
        result = 31 * result + (partSupport ? 1 : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        // Longs fold their high and low halves by xor; a contentLength of -1 gives
        // 0xFFFFFFFF00000000, whose int cast is 0, the same as for a length of 0.
        result = 31 * result + (int) (contentLength ^ (contentLength >>> 32));
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + errorCode;
        result = 31 * result + (errorReason != null ? errorReason.hashCode() : 0);
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + retryCount;
        result = 31 * result + (int) (downloadDuration ^ (downloadDuration >>> 32));
        result = 31 * result + (requestRangeAlign ? 1 : 0);
        result = 31 * result + (int) (requestRangeLength ^ (requestRangeLength >>> 32));
        result = 31 * result + (extInfoData != null ? extInfoData.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (referrer != null ? referrer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels the output DbDownloadInfo rather than the class name, and prints null fields as
        // "null".
        return "DbDownloadInfo(taskKey=" + taskKey + ", downloadUrl=" + downloadUrl + ", fileDir="
                + fileDir + ", fileName=" + fileName + ", threadCount=" + threadCount + ", partSupport="
                + partSupport + ", state=" + state + ", contentLength=" + contentLength + ", contentType="
                + contentType + ", errorCode=" + errorCode + ", errorReason=" + errorReason + ", createTime="
                + createTime + ", updateTime=" + updateTime + ", retryCount=" + retryCount
                + ", downloadDuration=" + downloadDuration + ", requestRangeAlign=" + requestRangeAlign
                + ", requestRangeLength=" + requestRangeLength + ", extInfoData=" + extInfoData + ", source="
                + source + ", referrer=" + referrer + ")";
    }

}
