/*
 * Fails the session's resource flow with an exception whose message carries the download error
 * code and message.
 */
package app.offline.fetch

import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow

class DownloadErrorCoroutine constructor(
  private val session: ResourceFetchStep.FetchSession,
  private val code: String,
  private val msg: String
) {
  public suspend fun run() {
    val flow: ResourceFlow = session.fetch.step.flow
    // The code and message are inserted as given after fixed labels.
    flow.fail(
      ResourceFlow.FlowException(
        "offline-resource:FetchResourceFlow, download error, code:" + code + ", msg:" + msg
      )
    )
  }
}
