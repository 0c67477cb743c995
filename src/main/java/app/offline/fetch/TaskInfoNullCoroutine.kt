/*
 * Ends a fetch session in error: the resource flow reached through its fetch step fails with an
 * IllegalStateException stating that taskInfo is null.
 */
package app.offline.fetch

import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow

class TaskInfoNullCoroutine constructor(
  private val session: ResourceFetchStep.FetchSession,
  private val observer: ResourceFetchStep.FetchSession
) {
  public suspend fun run() {
    val flow: ResourceFlow = session.fetch.step.flow
    flow.fail(IllegalStateException("taskInfo is null"))
  }
}
