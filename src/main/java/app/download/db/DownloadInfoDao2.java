package app.download.db;

import java.util.List;

/**
 * Declares deleting, finding one or several, inserting and updating download info records by task
 * key.
 */
public interface DownloadInfoDao2 {
    void deleteByTaskKey(String taskKey);

    DownloadInfoEntity findByTaskKey(String taskKey);

    List<DownloadInfoEntity> findByTaskKeys(String... taskKeys);

    void insert(DownloadInfoEntity downloadInfo);

    void update(DownloadInfoEntity downloadInfo);

}
