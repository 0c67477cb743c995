/*
 * Fills the omit event's parameters for a resource with no local copy, mapping type 1 to spa, 3 to
 * ssr and any other value to normal.
 */
package offline.webview

import app.logging.ParamsHolder
import app.offline.resource.ResourceInfo

// 无缓存时上报的参数
class TypeReportFiller(private val project: ResourceInfo, private val page: String, private val referer: String) : (ParamsHolder) -> Unit {
    override fun invoke(holder: ParamsHolder) {
        holder.params["tag_id"] = project.id
        holder.params["page"] = page
        holder.params["referer"] = referer
        holder.params["type"] = when (project.type) {
            1 -> "spa"
            3 -> "ssr"
            else -> "normal"
        }
    }
}
