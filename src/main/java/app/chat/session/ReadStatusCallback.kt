package app.chat.session

import io.rong.imlib.RongIMClient

/**
 * Answer to clearMessagesUnreadStatus: once the conversation is marked read, runs onRead (when
 * given). Errors are ignored.
 */
class ReadStatusCallback(private val onRead: (() -> Unit)?) : RongIMClient.ResultCallback<Boolean?>() {

  override fun onSuccess(result: Boolean?) {
    onRead?.invoke()
  }

  override fun onError(errorCode: RongIMClient.ErrorCode?) {
  }
}
