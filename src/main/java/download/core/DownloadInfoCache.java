/*
 * Caches download task metadata in memory in front of the download database's session table.
 * Lookups try the key built by DownloadHolder.downloadService and then the raw url, loading from
 * the database on a cache miss. saveTaskInfo merges newly opened stream details into that record
 * and writes it back. Every method needs database to be set first and otherwise throws
 * IllegalStateException.
 */
package download.core;

import app.download.DownloadUrl;
import app.download.db.MetadataInfo;

import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase;
import com.dradalio.app.sns.feature.downloader.stream.DownloadStream;

import java.util.HashMap;

public final class DownloadInfoCache {
    public static DownloadDatabase database;
    public static final DownloadInfoCache INSTANCE = null;
    /**
     * Entries are keyed by task key or by raw url, whichever found the record, and no method of
     * this class removes them.
     */
    public static final HashMap<String, MetadataInfo> infoCache = new HashMap<>();

    public static final MetadataInfo getTaskInfoById(String taskKey) {
        if (database != null) {
            MetadataInfo metadataInfo = infoCache.get(taskKey);
            if (metadataInfo == null) {
                try {
                    // A query that throws leaves the result null. Null results are not cached, so
                    // the next call queries again.
                    metadataInfo = database.sessionDao().getByTaskKey(taskKey);
                } catch (Exception unused) {
                }
                if (metadataInfo != null) {
                    infoCache.put(taskKey, metadataInfo);
                }
            }
            return metadataInfo;
        }
        throw new IllegalStateException("please call init method first");
    }

    public static final long getTotalLength(DownloadUrl downloadUrl) {
        if (database != null) {
            MetadataInfo taskInfo = getTaskInfo(downloadUrl);
            // -1 means no record is known for either key.
            return taskInfo != null ? taskInfo.contentLength : -1L;
        }
        throw new IllegalStateException("please call init method first");
    }

    // Merges the non-empty values of the opened stream into the cached info and persists it.
    public static final void saveTaskInfo(DownloadUrl downloadUrl, DownloadStream.OpenResult info) {
        if (database != null) {
            String createKey = DownloadHolder.downloadService.createKey(downloadUrl);
            MetadataInfo taskInfo = getTaskInfo(downloadUrl);
            if (taskInfo == null) {
                taskInfo = new MetadataInfo(createKey, null, 0L, null, null, 30);
                infoCache.put(createKey, taskInfo);
            }
            // Only non-empty values overwrite: an empty url or type, a length of -1 and null
            // extras all keep the stored values.
            if (info.actualUrl.length() > 0) {
                taskInfo.redirectUrl = info.actualUrl;
            }
            if (info.contentType.length() > 0) {
                taskInfo.contentType = info.contentType;
            }
            if (info.contentLength != -1) {
                taskInfo.contentLength = info.contentLength;
            }
            if (info.ext != null) {
                taskInfo.extras = info.ext;
            }
            try {
                // A failed insert is ignored, so the in-memory copy can be newer than the
                // database.
                database.sessionDao().insert(taskInfo);
                return;
            } catch (Exception unused) {
                return;
            }
        }
        throw new IllegalStateException("please call init method first");
    }

    public static final MetadataInfo getTaskInfo(DownloadUrl downloadUrl) {
        if (database != null) {
            MetadataInfo taskInfoById = getTaskInfoById(DownloadHolder.downloadService.createKey(downloadUrl));
            if (taskInfoById == null) {
                return getTaskInfoById(downloadUrl.url);
            }
            return taskInfoById;
        }
        throw new IllegalStateException("please call init method first");
    }
}
