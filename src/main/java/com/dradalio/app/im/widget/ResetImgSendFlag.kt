/*
 * When invoked, reports event rong_cloud_send_img as false; callers share the companion's single
 * instance.
 */
package com.dradalio.app.im.widget

import app.upload2.EventReporter

class ResetImgSendFlag : () -> Unit {

    override fun invoke() {
        EventReporter.instance.report("rong_cloud_send_img", false)
    }

    companion object {

        val instance = ResetImgSendFlag()
    }
}
