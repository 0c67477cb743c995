package com.dradalio.app.model.alive

/**
 * Bundles video-match request arguments: action, uid and appver are required, and every other
 * field defaults to an empty string.
 */
data class VideoMatchArgs(
        val action: String,
        val uid: String,
        val appver: String,
        val utype: String = "",
        val gender: String = "",
        val sexori: String = "",
        val mid: String = "",
        val user_uid: String = "",
        val anchor_uid: String = "",
        val mtype: String = ""
)
