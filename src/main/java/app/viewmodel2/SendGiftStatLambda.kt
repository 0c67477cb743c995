/*
 * A callback given to sendPreparedMessage that reports the "rong_cloud_send_gift" event each time
 * it runs; one shared instance is exposed.
 */
package app.viewmodel2

import app.upload2.EventReporter

class SendGiftStatLambda : () -> Unit {
    override fun invoke() {
        EventReporter.instance.report("rong_cloud_send_gift", false)
    }

    companion object {
        @JvmField
        val instance = SendGiftStatLambda()
    }
}
