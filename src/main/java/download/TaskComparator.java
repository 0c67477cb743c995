/*
 * Orders TaskInfo objects for sorting and asks the download dispatcher which states count as
 * running.
 */
package download;

import app.download.TaskInfo;

import java.util.Comparator;

/**
 * 排序：Running状态的任务排在前面；都为Running时按createTime倒序，否则按downloadedBytes倒序
 */
public final class TaskComparator<T> implements Comparator<T> {
    public static final TaskComparator INSTANCE = new TaskComparator<>();

    @Override
    public int compare(T t1, T t2) {
        // Any element that is not a TaskInfo throws ClassCastException here.
        TaskInfo taskInfo1 = (TaskInfo) t1;
        TaskInfo taskInfo2 = (TaskInfo) t2;
        long res = 0;

        DownloadDispatcher dispatcher = DownloadDispatcher.INSTANCE;
        if (dispatcher.isRunningStatus(taskInfo1.state) && dispatcher.isRunningStatus(taskInfo2.state)) {
            // Newer tasks come first: with createTime 100 for the first task and 200 for the
            // second, 200 - 100 > 0, so the first task sorts after the second.
            res = taskInfo2.createTime - taskInfo1.createTime;
        } else {
            if (dispatcher.isRunningStatus(taskInfo1.state)) {
                return -1;
            } else if (dispatcher.isRunningStatus(taskInfo2.state)) {
                return 1;
            } else {
                res = taskInfo2.downloadedBytes - taskInfo1.downloadedBytes;
            }
        }

        // signum turns the long difference into -1, 0 or 1 without narrowing it to int.
        return Long.signum(res);
    }
}
