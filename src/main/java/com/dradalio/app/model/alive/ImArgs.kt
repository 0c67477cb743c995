/*
 * Immutable value pairing a fuid with an action; equality compares both.
 */
package com.dradalio.app.model.alive

import androidx.annotation.Keep

@Keep
data class ImArgs(val fuid: String, val action: String)
