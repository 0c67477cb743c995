/*
 * Holds a message type and a user id; @Keep preserves the names from shrinking.
 */
package com.dradalio.app.debug

import androidx.annotation.Keep

@Keep
data class SayHiInfo(
    val msg_type: String,
    // 用户id
    val uid: String
)
