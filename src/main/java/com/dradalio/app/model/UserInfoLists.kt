/*
 * Per-user statuses and brief profiles parsed from JSON, each held in a map keyed by string.
 */
package com.dradalio.app.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * Statuses come from the clinent_status key; both maps default to null.
 */
data class UserInfoLists(@SerializedName("clinent_status")
                         val status: HashMap<String, SimpleUserStatus>? = null,
                         @SerializedName("simple")
                         val simple: HashMap<String, SimpleUserInfo>? = null) {
    override fun toString(): String {
        return "UserInfoLists(status=$status, simple=$simple)"
    }
}
