/*
 * Decides whether the rating prompt may be exposed, which requires fewer than two stored ratings
 * and more than 7200 seconds since the last one on the server-offset clock. Exposure saves the
 * time, sets a flag and reports an event, and an update bus event is posted either way.
 */
package com.dradalio.app.viewmodel.web.plugin

import androidx.fragment.app.FragmentActivity
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.upload2.EventReporter
import app.bus.ModuleMarkerB
import app.event.BusEvent
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody

class ShowRatingImpl(val act: FragmentActivity) : MultiProcessNativeResponse(act) {

    companion object {}

    override fun name(): String = "showRating"

    override suspend fun body(map: Map<String, Any>?): JsResponseBody? {
        var doExpose = false // 进入评分弹窗
        val lastTime = AppSettings.instance.preferences()
            .getLong("last_rating_time", 0)
        val ratingTimes = AppSettings.instance.preferences()
            .getInt("rating_times", 0)
        // 离上次评分有2小时以上
        val cts = System.currentTimeMillis() / 1000 + ServerClock.instance.offset()
        // Example: lastTime 1000 and cts 8300 give 7300, which is above 7200; a missing key reads
        // as 0, so a first call passes the time check.
        if (cts - lastTime > 7200L && ratingTimes < 2) {
            AppSettings.instance.saveRatingTime()
            doExpose = true
        }
        if (doExpose) { // 曝光上报
            AppSettings.instance.setRatingExposed(true)
            EventReporter.instance.reportPairs(
                "personcenter_rate_expose",
                arrayOf("referer" to "5"),
                false
            )
        }
        handleMultiProcess {
            ModuleMarkerB.channel.events.post(BusEvent("update", true, System.currentTimeMillis()))
        }
        return null
    }
}
