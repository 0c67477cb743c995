/*
 * Like ResourceConfig, but projects is a read-only List of SSRProject.
 */
package com.dradalio.app.sns.feature.offline_resource.model

import java.io.Serializable

data class SSRConfig(
    var deletes: MutableList<String>? = null,
    var projects: List<SSRProject>? = null
) : Serializable
