/*
 * Loads the client configuration, copies the "chat" entry's values into AppConfig settings, then
 * loads the task list and posts both together for observers. Both requests run one after the other
 * in a single coroutine. onInit also starts a background keep-alive loop that reports notification
 * and permission state on every heartbeat. onRelease cancels that loop. Separately,
 * handleCheckInTask opens a check-in popup at most once per day-of-month per user, uploadLog sends
 * a log-upload feedback guarded against overlapping uploads, and CombinedFlagLiveData merges the
 * gift and call flags into one pair.
 */
package app.viewmodel2

import android.Manifest
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.util.AppUtils
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.im.UploadLog
import com.dradalio.app.model.main.me.ChatConfig
import com.dradalio.app.model.main.me.ClientConf
import com.dradalio.app.model.task.Task
import com.dradalio.app.model.task.TaskList
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.ui.activity.web.CheckInActivityCreator
import com.dradalio.app.repo.im.KeepAliveRepo
import app.config.ChatConfig2
import app.upload2.ActivityStack
import app.upload2.UploadLogUtil
import app.event.EventBus
import app.ext.encodeParam
import java.util.Calendar
import java.util.Stack
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.livedata.BooleanLiveData
import app.log2.AppLogger
import app.flow.toLiveData
import app.frame.live.observeError
import app.frame.live.observeSuccess
import kotlinx.coroutines.CoroutineStart
import app.util3.NetworkClient
import app.permission.PermissionUtil
import app.storage2.AppSettings
import app.storage2.AppConfig
import app.storage2.UserSession
import app.device.JsonUtils
import app.task2.TaskListProvider
import app.base.BaseViewModel

class HomeViewModel : BaseViewModel() {

    var giftEnabledFlag = BooleanLiveData(false)
    var callEnabledFlag = BooleanLiveData(false)
    /**
     * Declared after both flags because property initializers run in order, so the sources must
     * already exist when they are passed in.
     */
    val combinedFlags = CombinedFlagLiveData(giftEnabledFlag, callEnabledFlag)

    override fun onInit() {
        viewModelScope.launch {
            val clientConfAndTask =
                ApiServiceFactory.create(MiscApi::class.java).getClientConf("client_conf").catch {
                    AppLogger.error("mavm", "request getTaskList getClientConf error:" + it.message)
                }.firstOrNull()

            // A null config only skips this block; the task list is still fetched and posted with
            // a null first element.
            if (clientConfAndTask != null) {
                for (clientConfPack in clientConfAndTask.clientConf) {
                    // Only entries keyed "chat" are read; if several match, each is applied in
                    // turn and later values overwrite earlier ones.
                    if (clientConfPack.confKey == "chat") {
                        val settings = AppConfig.current
                        val confVal = clientConfPack.confVal
                        if (confVal != null) {
                            // Each value is stored only when the server sent it
                            try {
                                // Round-trips confVal through JSON to turn whatever shape it was
                                // parsed into into a ChatConfig; any failure here or in a put is
                                // swallowed, and keys already written stay written.
                                val config = JsonUtils.fromJson(JsonUtils.toJson(confVal), ChatConfig::class.java)
                                config.videoCallTimeOut?.let { settings.put("call_timeout", it.toInt()) }
                                config.poorMinGem?.let { settings.put("call_poor_gem", it.toInt()) }
                                config.callCost?.let { settings.put("call_cost", it.toInt()) }
                                config.callMinHot?.let { settings.put("call_least_hot", it.toFloat()) }
                                config.anchorDuct?.let { settings.put("call_anchor_deduct", it.toInt()) }
                                // Unlike its neighbours, this value is stored without a numeric
                                // conversion.
                                config.anchorGotPoint?.let { settings.put("call_anchor_per_got_point", it) }
                                config.pushMsgStayTime?.let { settings.put("push_msg_stay_time", it.toInt()) }
                                config.gemsPerPic?.let { settings.put("gems_per_pic", it.toInt()) }
                                config.videoCallNormal2AnchorTimeout?.let {
                                    settings.put("video_call_timeout_normal2anchor", it.toInt())
                                }
                                config.videoCallAnchor2NormalTimeout?.let {
                                    settings.put("video_call_timeout_anchor2normal", it.toInt())
                                }
                                config.secAtLeastDynamicPoint?.let {
                                    settings.put("sec_at_least_dynamic_point", it.toInt())
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }

            // Runs even when the config request failed, because the earlier null check only guards
            // the config block.
            val taskList =
                taskListRepo.provideTaskList().catch {
                    AppLogger.error("mavm", "request getTaskList getClientConf error:" + it.message)
                }.firstOrNull()

            if (taskList != null) {
                // postValue is used because this runs inside a coroutine; nothing is posted when
                // the task list request failed.
                clientConfAndTasks.postValue(clientConfAndTask to taskList)
            }

        }

        // Runs on every onInit; startKeepAlive ignores the call while a previous loop is still
        // active.
        startKeepAlive()
    }

    override fun onRelease() {
        activeJob?.cancel(null)
        // Cleared so that a later startKeepAlive launches a fresh loop.
        activeJob = null
    }

    fun handleCheckInTask(task: Task?) {
        val backItemCA = AppSettings.current
        // Compares today's day-of-month (1–31) with the one stored under a per-user key. The
        // default 0 never matches, so the first call proceeds. For example, stored 14 and today 14
        // returns early, while today 15 continues.
        val calendar = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = String.format("%s_check_in_on_the_day", UserSession.current.uid)
        val anInt = backItemCA.store().getInt(key, 0)
        val abs = abs(calendar - anInt)
        if (abs == 0) return

        // The day is recorded for any non-null task, even when no popup opens, so later calls that
        // day return early; a null task records nothing.
        task?.let {
            val calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            backItemCA.put(String.format("%s_check_in_on_the_day", UserSession.current.uid), calendarDay)
            if (it.status == "0") {
                // These casts throw ClassCastException if extData holds another type under "valid"
                // or "link".
                val valid = it.extData?.get("valid") as Boolean?
                if (valid == true) {
                    val link = it.extData?.get("link") as String?
                    if (!link.isNullOrBlank()) {
                        CheckInActivityCreator
                            .create(it, "${link}?type=popup").start(AppUtils.appContext)
                    }
                }
            }
        }
    }

    fun uploadLog(log: UploadLog) {
        // Stays true until the success or error observer runs, so calls made while an upload is
        // pending are dropped.
        if (uploadingLog) {
            return
        }
        uploadingLog = true
        // Missing related fields are sent as empty strings.
        val relatedId = log.relatedId ?: ""
        val relatedTable = log.relatedTable ?: ""
        AppLogger.info("mavm", "uploadLog call uploadLog=$log")
        viewModelScope.launch {
            val logFile = UploadLogUtil.getUploadLogUrl()
            // The JSON is built by string interpolation and then passed through encodeParam before
            // it is sent.
            val ext = "{\"logfile\":\"$logFile\"}"
            val taskEvent =
                requestBuilder.submitFeedback("", "", "", "", "upload_log", "", "", ext.encodeParam(), relatedId, relatedTable)
                    .toLiveData()

            // Both observers are attached before the request is launched, so its result reaches
            // them.
            taskEvent.observeSuccess(onSuccess = {
                AppLogger.info("mavm", "uploadLog success=$log")
                uploadingLog = false
                AppSettings.current.store().remove("%s_key_receive_up_load_log")
            })
            taskEvent.observeError(onError = {
                AppLogger.info("mavm", "uploadLog fail message=${it.message}  code=${it.code}")
                uploadingLog = false
            })
            taskEvent.launch(viewModelScope, CoroutineStart.DEFAULT)
        }
    }

    /**
     * Holds the keep-alive loop; startKeepAlive checks it and onRelease cancels and clears it.
     */
    var activeJob: Job? = null

    fun startKeepAlive() {
        val job = activeJob
        // A finished or cancelled job is replaced, so the loop can be restarted after onRelease.
        if (job != null && job.isActive) return
        activeJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Because the delay comes first, the first report goes out one interval after
                // start; an interval of 30 seconds means a 30000 ms wait.
                delay(ChatConfig2.INSTANCE.heartBeatIntervalSeconds * 1000L)
                try {
                    val pushSwitch = NotificationManagerCompat.from(AppUtils.appContext).areNotificationsEnabled()
                    val suspensionFrame = PermissionUtil.isGranted(
                        AppUtils.appContext, Manifest.permission.SYSTEM_ALERT_WINDOW
                    )
                    val cameraPermission = PermissionUtil.isGranted(
                        AppUtils.appContext, Manifest.permission.CAMERA
                    )
                    val microphonePermission = PermissionUtil.isGranted(
                        AppUtils.appContext, Manifest.permission.RECORD_AUDIO
                    )
                    val frontTickResult = KeepAliveRepo.frontTick(
                        pushSwitch, suspensionFrame, cameraPermission, microphonePermission
                    )

                    // The event is posted only when the server reports inCountingTime equal to 1
                    // and a call-wait activity is open; a null result skips it.
                    if (frontTickResult?.inCountingTime == 1) {
                        if (ActivityStack.INSTANCE.hasCallWaitActivity()) {
                            EventBus.postEvent("call_online_time_status_change")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    var uploadingLog = false

    val taskListRepo = TaskListProvider()

    val requestBuilder = NetworkClient(4)
    val commandBuilder = NetworkClient(3)

    val pendingCount = NLive<Int>(0)
    val intStack = Stack<Int>()
    val keyStack = Stack<String>()
    val valueStack = Stack<String>()

    /**
     * The first element is null when the config request failed.
     */
    val clientConfAndTasks = NLive<Pair<ClientConf?, TaskList>>()

    val tagList = NLive<List<String>>()
    val userList = NLive<List<UserInfo>>()


    /**
     * Keeps the latest value from each source and emits the whole pair again on every change. It
     * starts at (false, false); v1 becoming true gives (true, false), then v2 becoming true gives
     * (true, true).
     */
    inner class CombinedFlagLiveData(v1: LiveData<Boolean>, v2: LiveData<Boolean>) : MediatorLiveData<Pair<Boolean, Boolean>>() {
        // Stored in fields so that an update from one source can be paired with the other source's
        // last value.
        @JvmField var firstFlag: Boolean = false
        @JvmField var secondFlag: Boolean = false

        init {
            value = firstFlag to secondFlag
            addSource(v1) {
                firstFlag = it
                value = firstFlag to secondFlag
            }
            addSource(v2) {
                secondFlag = it
                value = firstFlag to secondFlag
            }
        }
    }
}
