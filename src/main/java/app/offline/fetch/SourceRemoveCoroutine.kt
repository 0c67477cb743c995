package app.offline.fetch

class SourceRemoveCoroutine constructor(
  private val session: ResourceFetchStep.FetchSession,
  private val mediatorBackupSource: ResourceFetchStep.FetchSession
) {
  /**
   * Runs the same call as the add and switch steps.
   */
  public fun run() {
    // Detach the observer from the task state it was registered on
    session.taskState.k(mediatorBackupSource)
  }
}
