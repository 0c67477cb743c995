/*
 * Reacts to any HostOnShowResult by posting an empty model to actionResult, without reading the
 * result.
 */
package app.chat.session

import com.dradalio.app.model.onShow.HostOnShowResult
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class OnShowResultHandler(
  private val host: ChatViewModel
) : (HostOnShowResult) -> Unit {

  override fun invoke(result: HostOnShowResult){
    host.actionResult.setValue(EmptyModel())
  }
}
