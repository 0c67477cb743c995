/*
 * Resumes a suspended coroutine with the TaskInfo that a fetch callback delivers, passing null
 * through unchanged.
 */
package app.offline.fetch

import app.download.TaskInfo
import kotlin.coroutines.Continuation

class FetchResultCallback constructor(
  private val continuation: Continuation<TaskInfo?>
) : Function1<TaskInfo?, Unit> {
  override fun invoke(taskInfo: TaskInfo?) {
    continuation.resumeWith(Result.success(taskInfo))
  }
}
