/*
 * Wraps the data object under /reco/photo_users in HomeListData as a nullable UserEntry.
 */
package com.dradalio.app.model.main.reco

import com.google.gson.annotations.SerializedName

data class UsersEntry(@SerializedName("data") val user: UserEntry?)
