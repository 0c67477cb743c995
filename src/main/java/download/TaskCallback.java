/*
 * Declares a single callback that receives a TaskInfo.
 */
package download;

import app.download.TaskInfo;

public interface TaskCallback {
    void onTaskReady(TaskInfo taskInfo);
}
