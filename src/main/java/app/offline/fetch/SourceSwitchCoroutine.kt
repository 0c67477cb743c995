package app.offline.fetch

class SourceSwitchCoroutine constructor(
  private val session: ResourceFetchStep.FetchSession,
  private val mediatorBackupSource: ResourceFetchStep.FetchSession
) {
  /**
   * The first session's task state receives the second session.
   */
  public fun run() {
    // Detach the observer from the task state it was registered on
    session.taskState.k(mediatorBackupSource)
  }
}
