/*
 * Fills a logging ParamsHolder with the fetch's tag id, page name and type, plus the given error
 * code and message.
 */
package app.offline.fetch

import app.logging.ParamsHolder

class ErrorParamsFiller constructor(
  private val session: ResourceFetchStep.FetchSession,
  private val errorCode: String,
  private val errorMsg: String
) : Function1<ParamsHolder, Unit> {
  override fun invoke(holder: ParamsHolder) {
    holder.params.put("tag_id", session.fetch.tagId)
    // Stores the page's name rather than the page object itself.
    holder.params.put("page", session.fetch.page.name)
    holder.params.put("type", session.fetch.type)
    holder.params.put("error_code", errorCode)
    holder.params.put("error_message", errorMsg)
  }
}
