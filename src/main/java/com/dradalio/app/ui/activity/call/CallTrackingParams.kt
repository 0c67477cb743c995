/*
 * Fills a ParamsBuilder with call-tracking fields: user_type, touid from the activity's targetId,
 * and type as receiver or caller from isComing.
 */
package com.dradalio.app.ui.activity.call

import app.storage2.UserSession
import app.upload2.ParamsBuilder

class CallTrackingParams(val callActivity: CallActivity) : (ParamsBuilder) -> Unit {
    override fun invoke(builder: ParamsBuilder) {
        // Only chatGetPoint equal to 1 gives host; missing user info gives user.
        val userType: String =
            if (UserSession.ConfigHolder.getUserInfo()?.chatGetPoint == 1) "host" else "user"
        builder.params.put("user_type", userType)
        val targetId: String = callActivity.targetId
        builder.params.put("touid", targetId)
        val calltype: String = if (callActivity.isComing) "receiver" else "caller"
        builder.params.put("type", calltype)
    }
}
