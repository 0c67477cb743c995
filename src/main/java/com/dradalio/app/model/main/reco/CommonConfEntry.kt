/*
 * Wraps the JSON data object as a nullable BannerEntry, read by Gson.
 */
package com.dradalio.app.model.main.reco

import com.google.gson.annotations.SerializedName

data class CommonConfEntry(@SerializedName("data") val banner: BannerEntry?)
