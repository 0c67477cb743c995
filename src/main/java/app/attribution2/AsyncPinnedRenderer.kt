/*
 * Turns AppsFlyer callbacks into tracker state. A successful conversion stores channel, sub
 * channel and attribution both in AttributionChannel and on the tracker, then fires the tracker's
 * callback. Both conversion callbacks count an attempt; the two attribution callbacks only log.
 */
package app.attribution2

import app.advertising.AttributionChannel
import app.logging.LogFacade
import com.appsflyer.AppsFlyerConversionListener

/**
 * Receives the AppsFlyer conversion data for [tracker]: media source, campaign and status are
 * saved under the "aflyer_" keys the tracker reads, then the tracker goes to its callback.
 */
class AsyncPinnedRenderer(private val tracker: AppsFlyerTracker) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // Counted before the null check, so a success with no data still counts as an attempt.
        tracker.attempts++
        LogFacade.debug(TAG, "onConversionDataSuccess: $data")
        if (data == null) return
        // The channel falls back to af_status when media_source is missing, then to an empty
        // string. For example, {af_status=Organic} gives channel "Organic", attribution "Organic"
        // and an empty sub channel.
        val channel = data["media_source"]?.toString() ?: data["af_status"]?.toString() ?: ""
        val subChannel = data["campaign"]?.toString() ?: ""
        val attribution = data["af_status"]?.toString() ?: ""
        AttributionChannel.instance.run {
            put("aflyer_channel_key", channel)
            put("aflyer_sub_channel_key", subChannel)
            put("aflyer_attribution_key", attribution)
        }
        tracker.channel = channel
        tracker.subChannel = subChannel
        tracker.attribution = attribution
        tracker.extras = data
        // Runs after every field is set, so the callback reads this conversion's values; with no
        // callback set, nobody is notified.
        tracker.callback?.onResult(tracker)
    }

    override fun onConversionDataFail(error: String?) {
        tracker.attempts++
        LogFacade.debug(TAG, "onConversionDataFail: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        LogFacade.debug(TAG, "onAppOpenAttribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        LogFacade.debug(TAG, "onAttributionFailure: $error")
    }

    companion object {
        private const val TAG = "AppsFlyerTracker"
    }
}
