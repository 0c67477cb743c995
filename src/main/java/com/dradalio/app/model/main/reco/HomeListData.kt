/*
 * Gson model whose path-like JSON field names each map to a nullable section: common config and
 * photo users.
 */
package com.dradalio.app.model.main.reco

import com.google.gson.annotations.SerializedName

data class HomeListData(@SerializedName("/misc/common_conf") val commonConfEntry: CommonConfEntry?,
                        @SerializedName("/reco/photo_users") val usersEntry: UsersEntry?)
