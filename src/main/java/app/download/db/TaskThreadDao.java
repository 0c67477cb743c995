/*
 * Declares batch insert, delete by task key and listing of TaskThread rows.
 */
package app.download.db;

import java.util.List;

/**
 * 任务线程数据
 *
 */
public interface TaskThreadDao {

    void insert(TaskThread... taskThreads);

    void deleteByTaskKey(String taskKey);

    List<TaskThread> getByTaskKey(String taskKey);
}
