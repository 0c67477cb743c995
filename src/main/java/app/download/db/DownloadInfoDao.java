package app.download.db;

/**
 * Access to the DbBtResumeData records (resume data of BT tasks), keyed by task_key.
 */
public interface DownloadInfoDao {
    void deleteByTaskKey(String taskKey);
}
