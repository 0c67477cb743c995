/*
 * Reports one analytics event per offline resource load. The event id follows the resource type,
 * and LoadReportFiller fills a fresh ParamsHolder. Its params are then copied into the located
 * event, logged and flushed.
 */
package offline.webview

import com.dradalio.app.sns.feature.offline_resource.model.CacheStatus
import app.locator.ImplLocator
import app.logging.LogFacade
import app.logging.ParamsHolder
import app.offline.resource.ResourceInfo

// 离线资源加载来源统计上报
class LoadReporter {

    /**
     * Web address last reported as pending. OfflineWebViewClient compares against it so that it
     * starts only one project lookup per address.
     */
    var pendingUrl: String = ""

    fun reportLoadSource(webUrl: String, page: String, info: ResourceInfo) {
        val eventId = if (info.type == 1) {
            "fl_web_offline_package_load_source"
        } else {
            "fl_web_offline_resource_load_source"
        }
        val filler = LoadReportFiller(info = info, page = page, referer = webUrl)
        val holder = ParamsHolder()
        filler.invoke(holder)
        val statisticsList = holder.params
        if (eventId.isNotEmpty()) {
            val event = ImplLocator.getService(eventId)
            event.putAll(statisticsList)
            LogFacade.getLogger().debug("offline-resource:StatisticReport", "report[$eventId] params -> $statisticsList")
            event.flush()
        }
    }

    class LoadReportFiller(private val info: ResourceInfo, private val page: String, private val referer: String) : (ParamsHolder) -> Unit {
        override fun invoke(holder: ParamsHolder) {
            holder.params["tag_id"] = info.id
            holder.params["page"] = page
            holder.params["referer"] = referer
            // Any status other than CACHED, pending included, is reported as remote.
            holder.params["result"] = if (info.cacheStatus === CacheStatus.CACHED) "disk" else "remote"
        }
    }
}
