/*
 * Guide gem settings split into "anchor" and "normal" entries, either of which may be null.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GuideConfig(
    @SerializedName("anchor")
    val anchor: GuideDetail?,
    @SerializedName("normal")
    val normal: GuideDetail?
)
