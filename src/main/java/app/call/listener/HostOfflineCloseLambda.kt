/*
 * Reports a close click on the host-offline popup; this stateless action is shared through
 * INSTANCE.
 */
package app.call.listener

import app.upload2.EventReporter

class HostOfflineCloseLambda : () -> Unit {
    override fun invoke() {
        EventReporter.instance.report("video_hostoffline_popup_closeclick", false)
    }

    companion object {
        val INSTANCE = HostOfflineCloseLambda()
    }
}
