/*
 * Holds one cached span row: the task key and file it belongs to, its positions in that file and
 * in the task, its length and a time value, all final. Equality, hashing and the text form all
 * cover the same six fields.
 */
package app.download.db;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSpanEntity {

    public final String taskKey;
    public final String filePath;
    public final long positionInFile;
    public final long positionInTask;
    public final long spanLength;
    public final long time;

    public CacheSpanEntity(String taskKey, String filePath, long positionInFile, long positionInTask, long spanLength, long time) {
        this.taskKey = taskKey;
        this.filePath = filePath;
        this.positionInFile = positionInFile;
        this.positionInTask = positionInTask;
        this.spanLength = spanLength;
        this.time = time;
    }

    /**
     * Builds a span with empty strings and zero numbers, never nulls.
     */
    public CacheSpanEntity() {
        this("", "", 0L, 0L, 0L, 0L);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheSpanEntity)) {
            return false;
        }
        CacheSpanEntity otherSpan = (CacheSpanEntity) other;
        // Strings compare through areEqual, which handles null, so two null task keys count as
        // equal.
        return Intrinsics.areEqual(taskKey, otherSpan.taskKey)
                && Intrinsics.areEqual(filePath, otherSpan.filePath)
                && positionInFile == otherSpan.positionInFile
                && positionInTask == otherSpan.positionInTask
                && spanLength == otherSpan.spanLength
                && time == otherSpan.time;
    }

    @Override
    public int hashCode() {
        int result = taskKey != null ? taskKey.hashCode() : 0;
        result = 31 * result + (filePath != null ? filePath.hashCode() : 0);
        // Each long is folded to an int by xor of its high and low halves; for 4294967296 that
        // gives 4294967297, which casts to 1.
        result = 31 * result + (int)(positionInFile ^ (positionInFile >>> 32));
        result = 31 * result + (int)(positionInTask ^ (positionInTask >>> 32));
        result = 31 * result + (int)(spanLength ^ (spanLength >>> 32));
        result = 31 * result + (int)(time ^ (time >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The label is the table name DbCacheDlSpan, not the class name.
        return "DbCacheDlSpan"
                + "(taskKey="
                + taskKey + ", filePath="
                + filePath + ", positionInFile="
                + positionInFile + ", positionInTask="
                + positionInTask + ", spanLength="
                + spanLength + ", time="
                + time + ')';
    }
}
