/*
 * Ends a fetch session successfully by calling finish on the resource flow reached through the
 * session's fetch step.
 */
package app.offline.fetch

import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow

class FlowStepCoroutine constructor(
  private val session: ResourceFetchStep.FetchSession
) {
  public suspend fun run() {
    val flow: ResourceFlow = session.fetch.step.flow
    flow.finish()
  }
}
