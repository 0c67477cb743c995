/*
 * Shows a call-history detail page built from the VideoHistoryData extra. reset copies its
 * video_history list into the ViewModel and shows photos for the first entry, and stop2 makes the
 * app bar transparent with a bold title. The click handler reads that same historyList, picks the
 * entry marked isLight, reports the click and starts a video call to its user. The binding
 * receives both the activity and the ViewModel.
 */
package com.dradalio.app.ui.activity

import android.util.Log
import androidx.databinding.ViewDataBinding
import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import app.binding.VideoHistoryBinding2
import com.dradalio.app.R
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.im.VideoHistoryData
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import app.history.media.CallConfirmHandler
import app.history.media.VideoHistoryViewModel
import app.holder.ClickHolder
import app.call.flow.NetCallHelper
import pager.SwitcherFragmentAdapter
import app.upload2.CallReporter
import app.ui.window.StatusBarHelper
import app.util.AppUtils.appContext

@Creator
class VideoHistoryActivity : BaseHomeActivity<VideoHistoryViewModel>() {
    @Extra
    lateinit var videoHistoryData: VideoHistoryData
    override fun shouldTrack(): Boolean = true

    override fun getPageName(): String = "page_videohistory_detail"

    override fun stop2() {
        appBar.run {
            // An alpha of 0 makes the bar background fully transparent.
            setBackgroundAlpha(0)
            ToolbarSupport.setup(this, this@VideoHistoryActivity)
            mid.addTextView {
                it.text = appContext.getString(R.string.zb)
                it.bold = true
            }
        }
    }

    override fun createBinding(): ViewDataBinding {
        // The status bar style is applied before the layout is inflated.
        StatusBarHelper.setActivityStyle(this, getColor(R.color.bb))
        return VideoHistoryBinding2.inflate(layoutInflater).apply {
            setActivity(this@VideoHistoryActivity)
            setViewModel(viewModel)
            Log.d("history", "createBinding: $this")
        }
    }

    override fun reset() {
        // A null list leaves the screen empty. The copy gives the ViewModel its own ArrayList.
        // An empty list shows no photos.
        videoHistoryData.video_history?.let { list ->
            ArrayList(list).apply {
                viewModel.historyList.value = this
                viewModel.showHistoryPhotos(firstOrNull())
            }
        }
    }

    @JvmField
    val historyClickHandler = ClickHolder {
        viewModel.historyList.value?.let {
            // Only the first entry with isLight set is used. If none is set, or the list is null,
            // the click does nothing.
            it.find { return@find it.isLight }?.let { history ->
                val fuid = history.fuid ?: return@ClickHolder
                val avatar = history.avatar
                CallReporter.INSTANCE.run {
                    // One session id is generated and passed to both reports and the call request,
                    // so all three carry the same id.
                    val sessionId = generateSessionId()
                    reportMessageClick("8", fuid, sessionId)
                    reportCallerMake(fuid, CallMsgHelper.VideoScene.NORMAL.scene, sessionId)
                    // A null avatar is sent as an empty string. CallConfirmHandler receives the
                    // ViewModel, this activity and the target uid.
                    NetCallHelper.startNetCall(
                        this@VideoHistoryActivity, StartCallData(
                            targetUid = fuid,
                            callScene = CallScene.IM,
                            avatar = avatar ?: "",
                            fromScene = "8",
                            clientSessionId = sessionId
                        ), CallConfirmHandler(viewModel, this@VideoHistoryActivity, fuid),
                        CallFrom.IM, HotLowShowWay.Toast
                    )
                }
            }
        }

    }

    /**
     * The adapter is built on first access, with this activity as its host.
     */
    val historyAdapter by lazy { SwitcherFragmentAdapter(this) }
}
