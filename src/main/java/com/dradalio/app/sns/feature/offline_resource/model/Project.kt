/*
 * Describes one resource project read through Gson, mapping snake_case JSON keys onto fields, with
 * full and diff URLs each paired with an MD5 value. Comparison is reversed on priority, so sorting
 * puts priority 5 before 2, and equal priorities compare as 0.
 */
package com.dradalio.app.sns.feature.offline_resource.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Project(
    var id: String? = "",
    @SerializedName("utime")
    var uTime: Long = 0,
    var type: Int = 1,
    @SerializedName("subtype")
    var subType: Int = 0,
    var priority: Int = 0,
    @SerializedName("full_url")
    var fullUrl: String? = "",
    @SerializedName("full_md5")
    var fullMD5: String? = "",
    @SerializedName("diff_url")
    var diffUrl: String? = "",
    @SerializedName("diff_md5")
    var diffMD5: String? = "",
    var length: Long = 0,
    var extend: Extend? = null
) : Serializable, Comparable<Project> {

    // Higher priority sorts first.
    override fun compareTo(other: Project): Int {
        return other.priority.compareTo(this.priority)
    }
}
