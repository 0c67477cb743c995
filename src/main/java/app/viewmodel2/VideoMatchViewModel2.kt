/*
 * Talks to the video-match queue through KeepAliveRepo.videoMatchTick. JOIN, TICK and CANCEL each
 * send the same user id, channel id, role, sex and sexual orientation. joinMatch sends JOIN in the
 * background and ignores the result. observeTicks sends one TICK and publishes a non-null reply
 * into tickResult. reportKeepAlive sends CANCEL and suspends the caller until the call returns.
 */
package app.viewmodel2

import android.os.Handler
import androidx.lifecycle.viewModelScope
import app.frame.live.FlowLiveBinder
import app.storage2.UserSession
import app.util.AppUtils
import app.upload2.PackageInfos
import threads.HandlerThreads
import app.base.BaseViewModel
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.websocket.data.ResponseInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.task.TaskRunnable

class VideoMatchViewModel2 : BaseViewModel() {
    /**
     * Read once at construction. chatGetPoint == 1 sends role "anchor"; any other value, or no
     * current user, sends "user".
     */
    val isAnchor: Boolean = UserSession.ConfigHolder.currentUserInfo()?.chatGetPoint == 1
    var tags: MutableList<String> = arrayListOf()

    /**
     * The channel id sent to the server is the app's version name.
     */
    val channelId by lazy { PackageInfos.getVersionName() }
    val userId by lazy { UserSession.ConfigHolder.currentUserId() }
    /**
     * Falls back to "" when there is no current user info. sexualOrientation works the same way.
     */
    val sex by lazy { UserSession.ConfigHolder.currentUserInfo()?.sex ?: "" }
    val sexualOrientation by lazy { UserSession.ConfigHolder.currentUserInfo()?.sexualOrientation ?: "" }

    val handlerThread by lazy { HandlerThreads.create("VideoMatch") }
    /**
     * Building the handler at construction reads handlerThread, so the "VideoMatch" thread is
     * created together with the view model.
     */
    val handler = Handler(handlerThread.looper)
    val tickTask = TaskRunnable(this)

    var tickCount = 0
    val tickResult = NLive<ResponseInfo>(null)

    fun joinMatch() {
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled when the view model
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            KeepAliveRepo.videoMatchTick(
                KeepAliveRepo.VideoMatchTickAction.JOIN,
                userId,
                channelId,
                if (isAnchor) "anchor" else "user",
                sex,
                sexualOrientation
            )
        }
    }

    fun observeTicks() {
        val ld = flow<ResponseInfo> {
            val result = KeepAliveRepo.videoMatchTick(
                KeepAliveRepo.VideoMatchTickAction.TICK,
                userId,
                channelId,
                if (isAnchor) "anchor" else "user",
                sex,
                sexualOrientation
            )

            // A null reply emits nothing, so tickResult keeps its previous value.
            if (result != null) {
                emit(result)
            }
        }

        // Each call builds a fresh flow, so each call sends exactly one TICK.
        FlowLiveBinder(ld, tickResult).launch(viewModelScope, CoroutineStart.DEFAULT)
    }

    /** After the server's reject has cleared, this user joins the match queue again. */
    fun resetStatus() {
        joinMatch()
    }

    /** Sent when the match page closes: this user leaves the match queue. */
    suspend fun reportKeepAlive() {
        // Runs on the caller's dispatcher and returns only after the CANCEL call completes.
        KeepAliveRepo.videoMatchTick(
            KeepAliveRepo.VideoMatchTickAction.CANCEL,
            userId,
            channelId,
            if (isAnchor) "anchor" else "user",
            sex,
            sexualOrientation
        )
    }


}
