/*
 * Error callback that receives an ErrorInfo and ignores it.
 */
package app.chat.session

import error.ErrorInfo

object IgnoreResultLambda : (ErrorInfo) -> Unit {

  override fun invoke(result: ErrorInfo) {
  }
}
