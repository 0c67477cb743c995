/*
 * Carries the parameters for starting a call. Only targetUid and callScene are required. Every
 * other field defaults to an empty string or false.
 */
package com.dradalio.app.model.call

import com.dradalio.app.call.CallScene

/**
 * Changing targetUid or deleteRobotMsgId after construction changes equals and hashCode, because
 * data classes derive both from constructor properties.
 */
data class StartCallData(
    var targetUid: String,
    val callScene: CallScene,
    val sid: String = "",
    val avatar: String = "",
    val isComing: Boolean = false,
    val channel: String = "",
    val agoraToken: String = "",
    val mid: String = "",
    val fromScene: String = "",
    val clientSessionId: String = "",
    val fakeVideoUrl: String = "",
    val fakeVideoId: String = "",
    var deleteRobotMsgId: String = ""
) {
    /**
     * Lists every constructor property, with string values left unquoted.
     */
    override fun toString(): String {
        return "StartCallData(targetUid=$targetUid, callScene=$callScene, sid=$sid, avatar=$avatar, isComing=$isComing, channel=$channel, agoraToken=$agoraToken, mid=$mid, fromScene=$fromScene, clientSessionId=$clientSessionId, fakeVideoUrl=$fakeVideoUrl, fakeVideoId=$fakeVideoId, deleteRobotMsgId=$deleteRobotMsgId)"
    }
}
