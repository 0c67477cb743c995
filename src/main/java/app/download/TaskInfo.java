/*
 * Tracks one download task in memory: its key, URL, target location, length, state, progress and
 * last error. New tasks start as PENDING with length -1, and fromEntity rebuilds a task from a
 * stored DownloadInfoEntity. equals and hashCode use only the task key and the URL, so the mutable
 * progress fields play no part.
 */
package app.download;

import app.download.db.DownloadInfoEntity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TaskInfo {

    public final String taskKey;

    public final DownloadUrl url;

    public String fileDir;

    public String fileName;

    public final long createTime;

    /**
     * 文件总大小，-1 为未知
     */
    public long contentLength;

    /**
     * 下载状态
     */
    public String state;

    /**
     * 当前下载到的位置
     */
    public long progress;

    /**
     * 已经下载好的文件块大小
     */
    public long downloadedBytes;

    /**
     * 下载速度
     */
    public String speed;

    public ErrorInfo errorInfo;

    /**
     * @hidden
     */
    public static final TaskInfo EMPTY = null;

    static {
        new TypeToken<Map<String, ? extends String>>() {}.getType();
    }

    /**
     * @hidden
     */
    public TaskInfo(String taskKey, DownloadUrl url, long createTime) {
        this.taskKey = taskKey;
        this.url = url;
        this.createTime = createTime;

        // Directory, name and speed start as empty strings rather than null. progress and
        // downloadedBytes keep their default 0.
        this.fileDir = "";
        this.fileName = "";
        this.contentLength = -1;
        this.state = "PENDING";
        this.speed = "";
        this.errorInfo = null;
    }

    public static final TaskInfo fromEntity(DownloadInfoEntity entity) {
        TaskInfo taskInfo = new TaskInfo(entity.taskKey, entity.downloadUrl, entity.createTime);
        taskInfo.fileDir = entity.fileDir;
        taskInfo.fileName = entity.fileName;
        taskInfo.contentLength = entity.contentLength;
        taskInfo.state = entity.state;
        // Only a SUCCESS state restores progress, set to the full contentLength. Other states
        // leave progress at 0, and downloadedBytes and speed are never restored from the entity.
        if (Intrinsics.areEqual(taskInfo.state, "SUCCESS")) {
            taskInfo.progress = entity.contentLength;
        }
        int errorCode = entity.errorCode;
        // An error code of 0 means no ErrorInfo. Mask 4 has value 2 clear, since (4 & 2) == 0, so
        // errorReason is kept as the message.
        if (errorCode != 0) {
            taskInfo.errorInfo = new ErrorInfo(errorCode, entity.errorReason, null, 4);
        }
        return taskInfo;
    }

    @Override
    public boolean equals(Object other) {
        // A non-TaskInfo argument falls through to Object identity and compares unequal.
        if (other instanceof TaskInfo) {
            return Intrinsics.areEqual(taskKey, ((TaskInfo) other).taskKey)
                    && Intrinsics.areEqual(url, ((TaskInfo) other).url);
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        int result = taskKey.hashCode();
        result = result + url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TaskInfo(taskKey='" + taskKey + "', url='" + url + "', fileDir='" + fileDir + "'" +
                ", fileName='" + fileName + "', createTime=" + createTime + ", contentLength=" + contentLength +
                ", state='" + state + "', progress=" + progress + ", speed=" + speed + ", errorInfo=" + errorInfo + ')';
    }
}
