/*
 * Reports the text-send event with a false flag each time it is invoked.
 */
package app.im.input

import app.upload2.EventReporter

object SendTextDisabledAction : Function0<Unit> {
    override fun invoke() {
        EventReporter.instance.report("rong_cloud_send_text", false)
    }
}
