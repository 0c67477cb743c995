/*
 * Logs the outcome of a task deletion as a warning, then resumes the coroutine waiting on it.
 */
package app.offline.fetch

import app.logging.LogFacade
import kotlin.coroutines.Continuation

class DeleteTaskCallback constructor(
  private val continuation: Continuation<Unit?>
) : Function1<Boolean, Unit> {
  override fun invoke(deleted: Boolean) {
    LogFacade.getLogger().w("offline-resource:FetchResourceFlow", "Delete Task: $deleted")
    // Resumes with null whether or not the deletion succeeded.
    continuation.resumeWith(Result.success(null))
  }
}
