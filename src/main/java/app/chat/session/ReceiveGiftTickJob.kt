/*
 * Coroutine body that reports a received gift to the keep-alive repository and applies the outcome
 * to the chat view model. The showResult callback plays the gift animation on code 1 and marks the
 * matching gift message expired on code 407. Afterwards, a non-empty returned point balance
 * updates the user session.
 */
package app.chat.session

import com.dradalio.app.model.im.msg.GiftMessageWrapper
import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope
import app.storage2.UserSession

class ReceiveGiftTickJob(
  private val ownerId: String,
  private val targetId: String,
  private val giftId: String,
  private val host: ChatViewModel,
  private val animType: Int,
  private val animPath: String,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val host = this.host

    val tickResult = KeepAliveRepo.tickGift(
            sendUid = ownerId,
            toUid = targetId,
            action = KeepAliveRepo.GiftTickAction.RECEIVE,
            giftId = giftId,
            showResult = { code ->
              if (code == 1) {
                host.playGiftAnim(
                  animType,
                  animPath
                )
              }
              if (code == 407) {
                val msg = host.findMessageByUId(giftId)
                if (msg is GiftMessageWrapper) {
                  msg.setGiftStatus("expired")
                }
              }
            }
    )

    if (!tickResult?.point.isNullOrEmpty()) {
      UserSession.update(curPoint = tickResult?.point)
    }

    // Reached after every tick call that returns, whatever the code, and resets the gift's clicked
    // entry to false.
    host.giftClickedIds[giftId] = false
  }
}
