package com.dradalio.app.model.im.bean

/**
 * A system notice line of the call's public screen; its text may carry styling spans.
 */
data class SystemNoticePublicScreenMsg(val content: CharSequence?)
