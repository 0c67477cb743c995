/*
 * Gson model for the home_banner JSON array of CommonConf items, defaulting to an empty mutable
 * list.
 */
package com.dradalio.app.model.main.reco

import com.dradalio.app.model.main.me.CommonConf
import com.google.gson.annotations.SerializedName

data class BannerEntry(@SerializedName("home_banner") val bannerInfo: MutableList<CommonConf> = mutableListOf())
