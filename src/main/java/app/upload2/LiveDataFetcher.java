/*
 * Callback contract that resumes a coroutine with LiveData of a download task for a key.
 */
package app.upload2;

import androidx.lifecycle.LiveData;

import app.download.TaskInfo;
import kotlinx.coroutines.CancellableContinuation;

public interface LiveDataFetcher {
    void fetch(CancellableContinuation<? super LiveData<TaskInfo>> continuation, String key);
}
