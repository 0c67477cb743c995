package com.dradalio.app.model.im.bean

/**
 * One chat line of the call's public screen: the IM message id, its text, the sender's name and
 * uid, and whether it came from voice. transContent holds the translation once it arrives.
 */
data class CallPublicScreenMsg(
    val id: String,
    val content: String?,
    val userName: String?,
    val senderUid: String?,
    val isFromVoice: Boolean = false
) {
    var transContent: String? = null
}
