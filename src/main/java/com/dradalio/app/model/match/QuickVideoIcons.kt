/*
 * Gson model for the quick_video_icons JSON array, read as a list of strings.
 */
package com.dradalio.app.model.match

import com.google.gson.annotations.SerializedName

data class QuickVideoIcons(@SerializedName("quick_video_icons") val icons: List<String>)
