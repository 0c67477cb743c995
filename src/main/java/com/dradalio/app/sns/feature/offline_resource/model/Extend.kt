/*
 * Serializable holder for a Project's optional web string, defaulting to empty.
 */
package com.dradalio.app.sns.feature.offline_resource.model

import java.io.Serializable

data class Extend(var web: String? = "") : Serializable {
}
