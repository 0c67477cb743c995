package app.offline.fetch

class SourceAddCoroutine constructor(
  private val session: ResourceFetchStep.FetchSession,
  private val mediatorBackupSource: ResourceFetchStep.FetchSession
) {
  /**
   * The second session is passed to the first session's task state.
   */
  public fun run() {
    // Detach the observer from the task state it was registered on
    session.taskState.k(mediatorBackupSource)
  }
}
