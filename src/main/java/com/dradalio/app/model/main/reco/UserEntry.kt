/*
 * Gson model for the list JSON array of RecoUser items, defaulting to an empty mutable list.
 */
package com.dradalio.app.model.main.reco

import com.google.gson.annotations.SerializedName

data class UserEntry(@SerializedName("list") val userInfo: MutableList<RecoUser> = mutableListOf())
