package com.dradalio.app.model.im.bean

/**
 * A notice line of the call's public screen; its text may carry styling spans.
 */
data class NoticePublicScreenMsg(val content: CharSequence?)
