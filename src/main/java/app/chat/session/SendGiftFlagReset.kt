/*
 * Only reports the rong_cloud_send_gift event with false and changes no state itself.
 */
package app.chat.session

import app.upload2.EventReporter

object SendGiftFlagReset : () -> Unit {

  override fun invoke() {
    EventReporter.instance.report("rong_cloud_send_gift",
    false)
  }
}
