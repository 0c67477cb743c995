/*
 * Client status of one user, parsed from client_status as an optional string.
 */
package com.dradalio.app.model

import com.google.gson.annotations.SerializedName

data class SimpleUserStatus(@SerializedName("client_status")
                            val status: String? = null) {
    override fun toString(): String {
        return "SimpleUserStatus(status=$status)"
    }
}
