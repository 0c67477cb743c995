/*
 * Holds the state of a video match screen as LiveData fields and reports accept or skip results
 * for the current push. A handler thread drives a TaskRunnable built on this view model, and
 * onRelease stops it. accept runs in the caller's coroutine. skipVideoMatch launches its report on
 * the IO dispatcher and returns at once.
 */
package app.viewmodel2

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.upload2.PackageInfos
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ListLiveData
import app.livedata.StringLiveData
import app.storage2.UserSession
import threads.HandlerThreads
import app.util.AppUtils
import com.dradalio.app.model.alive.VideoMatchPushData
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.task.TaskRunnable

class VideoMatchViewModel : BaseViewModel() {

    val statusLive = StringLiveData()
    val resultLive = StringLiveData()
    val errorLive = StringLiveData()
    val loadingFlag = BooleanLiveData(false)
    val photoList = ListLiveData<UserAlbumPhoto>()
    val pendingLive = StringLiveData()
    val cameraOnFlag = BooleanLiveData(false)
    val micOnFlag = BooleanLiveData(false)
    val countdownLive = StringLiveData()
    val timerLive = StringLiveData()
    val speakerOnFlag = BooleanLiveData(false)
    val delayMs = IntLiveData(100)
    /**
     * Read when a report runs, so an accept or skip report uses whichever push is set at that
     * moment.
     */
    var pushData: VideoMatchPushData? = null
    var retryCount = 0
    val selfUid: String by lazy { PackageInfos.getVersionName() }
    val currentUid: String by lazy { UserSession.currentUid() }
    private val tickThreadLazy: HandlerThread by lazy { HandlerThreads.create("AnchorFilterThread") }
    /**
     * Building the handler here reads the lazy thread, so the thread is created with the view
     * model, not on first use.
     */
    val tickHandler: Handler = Handler(tickThreadLazy.getLooper())
    val tickRunnable: TaskRunnable = TaskRunnable(this)
    /** Set when the result countdown runs out. */
    val timeout = BooleanLiveData(false)
    override fun onRelease() {
        // Pending tick posts are removed before the looper quits, so no queued tick runs after
        // release.
        tickHandler.removeCallbacks(tickRunnable)
        tickThreadLazy.quitSafely()
    }

    /** Reports that the user accepted the current push (see VideoMatchAcceptTick). */
    suspend fun accept() {
        VideoMatchAcceptTick(this).invoke(viewModelScope)
    }

    fun skipVideoMatch() {
        // Reports a skip for the current push; missing push fields are sent as empty strings, and
        // the three middle arguments are always empty.
        this.viewModelScope.launch(Dispatchers.IO) { KeepAliveRepo.videoMatchTick(KeepAliveRepo.VideoMatchTickAction.RESULT_SKIP, currentUid,selfUid,"","","",pushData?.mid ?: "",pushData?.userUid ?: "",pushData?.anchorUid ?: "",pushData?.mType ?: "") }
    }
}
