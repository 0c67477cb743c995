/*
 * Describes one row of the DbTaskThread table: a task key, a range given by position and length, a
 * ready length, a time, a retry count and two optional text fields. The key and range are final,
 * while the other fields can change. equals and hashCode cover all eight fields, so instances with
 * equal values act as the same key in sets and maps.
 */
package app.download.db;

import java.util.Objects;

/**
 * DB - 任务线程信息
 *
 */
public final class TaskThread {
    public final String taskKey;

    public final long position;

    public final long length;

    public long readyLength;

    public long time;

    public int retryCount;

    public String extUrl;

    public String extFilename;

    public TaskThread(String taskKey, long position, long length, long readyLength, long time, int retryCount,
                      String extUrl, String extFilename) {
        this.taskKey = taskKey;
        this.position = position;
        this.length = length;
        this.readyLength = readyLength;
        this.time = time;
        this.retryCount = retryCount;
        this.extUrl = extUrl;
        this.extFilename = extFilename;
    }

    /**
     * Each set bit replaces one argument with a default: 0x1 an empty key, 0x2 position 0, 0x4
     * length -1, 0x8 ready length 0, 0x10 the current time in milliseconds, 0x20 retry count 0,
     * 0x40 an empty extUrl and 0x80 an empty extFilename.
     */
    public TaskThread(String taskKey, long position, long length, long readyLength, long time, int retryCount,
                      String extUrl, String extFilename, int mask) {
        this((mask & 1) != 0 ? "" : taskKey, (mask & 2) != 0 ? 0L : position, (mask & 4) != 0 ? -1L : length,
                (mask & 8) == 0 ? readyLength : 0L, (mask & 0x10) != 0 ? System.currentTimeMillis() : time,
                (mask & 0x20) != 0 ? 0 : retryCount, (mask & 0x40) != 0 ? "" : extUrl,
                (mask & 0x80) == 0 ? extFilename : "");
    }

    public TaskThread() {
        // 255 sets all eight bits, so every argument passed here is replaced: the key is empty,
        // the length is -1 and the time is the moment of construction.
        this(null,  0, 0, 0, 0, 0, null, null, 255);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TaskThread) {
                TaskThread other = (TaskThread) o;
                if (Objects.equals(taskKey, other.taskKey) && position == other.position && length == other.length
                        && readyLength == other.readyLength && time == other.time && retryCount == other.retryCount
                        && Objects.equals(extUrl, other.extUrl) && Objects.equals(extFilename, other.extFilename)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, using multiplier 31. Each long is
        // folded into an int by XORing its upper and lower 32 bits.
        int result = (taskKey != null ? taskKey.hashCode() : 0) * 31;
        result = ((((result + (int) (position ^ position >>> 32)) * 31 + (int) (length ^ length >>> 32)) * 31
                + (int) (readyLength ^ readyLength >>> 32)) * 31 + (int) (time ^ time >>> 32)) * 31 + retryCount;
        result = (result * 31 + (extUrl != null ? extUrl.hashCode() : 0)) * 31;
        return result + (extFilename != null ? extFilename.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DbTaskThread(taskKey=" + taskKey + ", position=" + position + ", length=" + length
                + ", readyLength=" + readyLength + ", time=" + time + ", retryCount=" + retryCount
                + ", extUrl=" + extUrl + ", extFilename=" + extFilename + ")";
    }
}
