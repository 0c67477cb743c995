/*
 * Holds the call's shown duration and its video counters. fetchOnShowInfo loads them from the
 * on-show INFO request and seeds elapsedMs in milliseconds. It then either starts
 * CallTimerLoopLambda on the IO dispatcher to tick that value each second, or posts one fixed
 * formatted value. At most one timer job is kept in timerJob: a new fetch cancels the old one, and
 * cleanup cancels and clears it.
 */
package app.call.livechat

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import app.flow.LiveDataFactory
import app.frame.live.observeMessage
import app.frame.live.observePair
import app.livedata.StringLiveData
import app.net.service.UserApi
import com.dradalio.app.model.onShow.HostOnShowResult
import com.dradalio.app.model.onShow.OnShowAction
import java.util.Formatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallTimerViewModel : BaseViewModel() {

    /** Set once the offline request has gone out, so the page sends it only once. */
    var alreadySendOfflineApi = false

    @Volatile
    var isRunning: Boolean = false
    var timerJob: Job? = null

    /**
     * Read and written both by the timer coroutine and by the fetchOnShowInfo callback.
     */
    @Volatile
    var elapsedMs: Long = 0
    var snapshotMs: Long = 0

    @JvmField
    val hadVideoTimes = StringLiveData("0")
    @JvmField
    val missVideoTimes = StringLiveData("0")
    /**
     * Starts as "00:00:00", because elapsedMs is still 0 when this initializer runs.
     */
    @JvmField
    val durationText = StringLiveData(
        let {
            val ms = elapsedMs
            when {
                ms <= 0 -> "00:00:00"
                else -> {
                    val hours = ms / 3_600_000
                    val minutes = (ms % 3_600_000) / 60_000
                    val seconds = (ms % 60_000) / 1_000
                    Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                }
            }
        },
    )

    override fun cleanup() {
        timerJob?.cancel(null)
        timerJob = null
    }

    fun fetchOnShowInfo() {
        val action = OnShowAction.INFO.getAction()
        val data = LiveDataFactory.createLiveData(
            ApiServiceFactory.getService(UserApi::class.java).setOnShow(action, null)
        )
        // A null result sets both counters to null, sets elapsedMs to 0 and takes the non-counting
        // branch.
        data.observeMessage(onSuccess = { result: HostOnShowResult? ->
            hadVideoTimes.setValue(result?.hadVideoTimes?.toString())
            missVideoTimes.setValue(
                result?.missVideoTimes?.toString()
            )
            elapsedMs = (result?.onShowDuration ?: 0L)*1000
            snapshotMs = elapsedMs
            if (result!=null && result.inCountingTime == 1) {
                // The previous job is cancelled before a new one is launched, so repeated fetches
                // do not leave two loops adding to elapsedMs.
                timerJob?.cancel()
                timerJob = null
                timerJob = viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = CallTimerLoopLambda(this))
            }else {
                // When not counting, the loaded duration is shown once without ticking: an
                // onShowDuration of 90 becomes 90,000 ms and "00:01:30".
                durationText.postValue(
                    let {
                        val ms = elapsedMs
                        when {
                            ms <= 0 -> "00:00:00"
                            else -> {
                                val hours = ms / 3_600_000
                                val minutes = (ms % 3_600_000) / 60_000
                                val seconds = (ms % 60_000) / 1_000
                                Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                            }
                        }
                    },
                )
            }


        })
        data.observePair(viewModelScope)
    }
}
