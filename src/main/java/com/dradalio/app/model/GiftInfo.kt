/*
 * Image URL and display name of a gift, read from JSON; both default to empty strings when
 * constructor arguments are left out.
 */
package com.dradalio.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GiftInfo(
        @SerializedName("img_url")
        val imgUrl: String = "",
        @SerializedName("name")
        val name: String = ""
) : Serializable {
    override fun toString(): String {
        return "GiftInfo(imgUrl=$imgUrl, name=$name)"
    }
}
