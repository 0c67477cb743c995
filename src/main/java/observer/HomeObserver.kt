package observer

import androidx.lifecycle.Observer
import app.analytics.MessageFragment
import com.dradalio.app.ext.FourTh
import com.dradalio.app.model.im.ShowOnlineInfo
import com.dradalio.app.model.im.VideoHistoryData
import com.dradalio.app.model.main.reco.BannerInfo

/**
 * Builds the message tab's rows from the merged sources of [fragment]'s view model, in this order:
 * banner, the hosts' go-online row, video history, then the conversations. Empty parts get no row.
 */
class HomeObserver(private val fragment: MessageFragment) :
    Observer<FourTh<VideoHistoryData?, List<*>?, Boolean, BannerInfo?>> {
    override fun onChanged(value: FourTh<VideoHistoryData?, List<*>?, Boolean, BannerInfo?>) {
        val (videoHistory, conversations, ready, bannerInfo) = value
        val rows = ArrayList<Any>()
        if (bannerInfo != null && bannerInfo.data.isNotEmpty()) {
            rows.add(bannerInfo)
        }
        if (ready) {
            rows.add(ShowOnlineInfo())
        }
        if (videoHistory != null && !videoHistory.video_history.isNullOrEmpty()) {
            rows.add(videoHistory)
        }
        conversations?.filterNotNull()?.let { rows.addAll(it) }
        fragment.viewModel.emptyState.setValue(rows)
    }
}
