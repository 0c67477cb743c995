/*
 * Gson model pairing a deletes string list with a Project list; both default to null.
 */
package com.dradalio.app.sns.feature.offline_resource.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResourceConfig(
    @SerializedName("deletes")
    var deletes: MutableList<String>? = null,
    @SerializedName("projects")
    var projects: MutableList<Project>? = null
) : Serializable
