/*
 * Base class for home-screen activities. On create it may show an update dialog, at most once per
 * calendar day unless the update is forced. While the dialog is open, the long connection and the
 * IM receive listener are paused, and closing the dialog restores them through `reconnectIm`.
 * Between `onStart` and `onStop` a broadcast receiver turns system dialog-close events into home
 * and recent-apps reports, throttled by `reportHomeClick`. `onRefresh` subscribes to login, logout
 * and IM push buses. A login rebuilds the four tabs and calls `onTabsLoaded`, and a logout calls
 * `onLogOut`.
 */
package app.chat.alert

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.dradalio.app.R
import com.dradalio.app.model.update.UpdateData
import com.dradalio.app.service.LongConnService
import com.dradalio.app.ui.activity.InterviewActivity
import com.dradalio.app.websocket.data.AliveStatus

import io.rong.imlib.RongIMClient

import java.util.Calendar
import java.util.Date

import app.base.screen.ViewModelActivity
import app.bus.ModuleMarkerD
import app.bus.ModuleMarkerE
import app.services.ServiceHolder
import app.dialog.BaseDialog.DismissCallbackListener
import app.event.BusSubscriber
import app.im.ImManager
import app.log2.AppLogger
import app.onlinetime.PageTrackable
import app.onlinetime.PageTracker
import app.page.UpdateDialog
import app.status.TabItem
import app.status.TabManager
import app.storage2.ServerClock
import app.storage2.UserSession
import update.UpdateConfig
import app.upload2.EventReporter
import app.base.BaseViewModel

abstract class BaseHomeActivity<VM : BaseViewModel> : ViewModelActivity<VM>(), PageTrackable {

    /**
     * Holds the runtime subclass's simple name and is used as the log tag in the lifecycle
     * methods.
     */
    @JvmField
    val className = this::class.java.simpleName

    private val enabled = true

    /**
     * `ConversationAlertCoroutine.show` sets this to the wall-clock time each time it shows an
     * alert.
     */
    @JvmField
    var lastShowTime: Long = 0

    open fun onLogOut() {}

    open fun onTabsLoaded() {}

    private val closeDialogReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            //Android锁屏和Home键都会发送，使用closeReason区分
            if (intent != null && intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                // A missing extra becomes "" so that the empty check below filters it out.
                val reason = intent.getStringExtra("reason") ?: ""
                //输入法弹打，会发送CLOSE_SYSTEM_DIALOGS,reason为null，过滤掉
                if (reason.isEmpty()) {
                    return
                }
                // Reasons other than "homekey" and "recentapps" are ignored.
                if ("homekey" == reason) {
                    reportHomeClick("homekey")
                } else if ("recentapps" == reason) {
                    reportHomeClick("recentapps")
                }
            }
        }
    }

    /**
     * A value of 0 means no press has been recorded yet. `reportHomeClick` uses this field for its
     * 500 ms throttle, and `onDestroy` resets it.
     */
    private var lastHomeClickTime: Long = 0

    open fun isInterviewPage(): Boolean {
        return this is InterviewActivity
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The update flow runs only if at least one default interceptor reports that it is
        // available for this activity. Otherwise loading is simply switched off.
        val check = ServiceHolder.defaultInterceptors.any { it.isAvailable(this@BaseHomeActivity) }
        if (check) {
            //第一种更新引导方式
            val config = UpdateConfig()
            val data = UpdateData(config.isForceUpdate2, config.versionName, config.timestamp, config.downloadUrl,
                    config.description, config.title)
            if (!data.isForce) {
                val s = ServerClock.storage.getLong("show_update_time", 0L)
                val ct = Calendar.getInstance()
                ct.time = Date(s)
                val tt = Calendar.getInstance()
                tt.time = Date(System.currentTimeMillis())
                // Compares the year and day-of-year of the last show time with now. For example, a
                // dialog shown at 09:00 and a check at 22:00 on the same day match, so loading is
                // switched off and `onCreate` returns without showing the dialog again.
                val isInSameDate = ct.get(Calendar.YEAR) == tt.get(Calendar.YEAR)
                        && (ct.get(Calendar.DAY_OF_YEAR) - tt.get(Calendar.DAY_OF_YEAR) == 0)
                if (isInSameDate) {
                    viewModel.loading.value = false
                    return
                }
            }
            // The show time is written before the dialog opens, and forced updates write it too,
            // so the next same-day check sees it.
            ServerClock.put("show_update_time", System.currentTimeMillis())
            val dialog = UpdateDialog(this@BaseHomeActivity, "home")
            dialog.setHintText(data.title)
            dialog.infoState.value = data.versionName
            dialog.tipState.value = data.description
            // Pause the long connection and IM receiving while the update dialog is shown
            LongConnService.getConnector().disconnect()
            RongIMClient.removeOnReceiveMessageListener(ImManager.getHelper())
            dialog.show()
            dialog.setLoading(data.isForce)
            // On dismiss, the dialog's visible state is cleared, loading is turned back on, and
            // `reconnectIm` restores what was paused above.
            dialog.dismissListener = DismissCallbackListener(dialog) {
                dialog.clearVisibleState()
                viewModel.loading.value = true
                reconnectIm()
            }
        } else {
            viewModel.loading.value = false
        }
    }

    /**
     * Locking on the connector makes the status read, the optional move from Disable to Idle, and
     * the send one step for any code that locks the same object. "0" is sent only when the
     * connector is neither Connecting nor Ready. The listener is removed before it is added, so
     * repeated calls do not register the helper twice.
     */
    fun reconnectIm() {
        val client = LongConnService.getConnector()
        synchronized(client) {
            val status = client.aliveStatus
            if (status != AliveStatus.Connecting && status != AliveStatus.Ready) {
                if (status == AliveStatus.Disable) {
                    client.updateStatus(AliveStatus.Idle, 0)
                }
                client.send("0")
            }
        }
        RongIMClient.removeOnReceiveMessageListener(ImManager.getHelper())
        RongIMClient.addOnReceiveMessageListener(ImManager.getHelper())
    }

    override fun onDestroy() {
        // Clears the throttle state.
        lastHomeClickTime = 0L
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        recordPage()
        AppLogger.info(className, "onResume")
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered only for old-login sessions. Unregistering first keeps a
        // repeated `onStart` from registering it twice, and the exception raised when it was not
        // registered is swallowed.
        if (UserSession.isOldLogin()) {
            try {
                unregisterReceiver(closeDialogReceiver)
            } catch (e: Exception) {

            }
            registerReceiver(closeDialogReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }

    override fun shouldTrack(): Boolean = enabled

    /**
     * This is always attempted, even when `onStart` skipped registration, so the exception from an
     * unregistered receiver is swallowed here too.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.info(className, "onStop")
        try {
            unregisterReceiver(closeDialogReceiver)
        } catch (e: Exception) {

        }
    }

    override fun recordPage() {
        PageTracker.recordPage(this)
    }

    override fun onRefresh() {
        super.onRefresh()
        val bus = ModuleMarkerE.INSTANCE.of(this)
        bus.subscribe(bus.lifecycleOwner, bus.subject, BusSubscriber(bus, "login_success") {
            // The post and me indices are set to match their positions (2 and 3) in the list built
            // below.
            TabManager.TAB_IDX_POST = 2
            TabManager.TAB_IDX_ME = 3
            val tabs = mutableListOf<TabItem>()
            tabs.add(TabItem("im", R.raw.tab_im, null, 0, 0, false, 0, R.id.a5t, 124))
            tabs.add(TabItem("recommend", R.raw.tab_recommend, null, 0, 0, false, 0, R.id.a5w, 124))
            tabs.add(TabItem("post", R.raw.tab_post, null, 0, 0, false, 0, R.id.a5x, 124))
            tabs.add(TabItem("me", R.raw.tab_me, null, 0, 0, false, 0, R.id.a5v, 124))
            TabManager.tabs = tabs
            onTabsLoaded()
        })
        // The logout subscription uses a second handle from the same ModuleMarkerE, with its own
        // subscriber keyed "log_out".
        val logOutBus = ModuleMarkerE.INSTANCE.of(this)
        logOutBus.subscribe(logOutBus.lifecycleOwner, logOutBus.subject, BusSubscriber(logOutBus, "log_out") {
            onLogOut()
        })
        val imBus = ModuleMarkerD.INSTANCE.of(this)
        // IM push events are passed to a ChatPushObserver that holds this activity.
        imBus.subscribe(imBus.lifecycleOwner, imBus.subject, ChatPushObserver<Any>(imBus, "im_push", this))
    }

    private fun reportHomeClick(action: String) {
        // The session is checked again here, in case it changed since the receiver was registered.
        if (!UserSession.isOldLogin()) return
        val time = System.currentTimeMillis()
        // A press counts only if none is recorded yet or more than 500 ms have passed since the
        // last counted one. For example, with presses at 1000, 1300 and 1600 ms, the one at 1300
        // is dropped and the one at 1600 is reported, because the stored time stays at 1000.
        if (lastHomeClickTime == 0L || time - lastHomeClickTime > 500) {
            lastHomeClickTime = time
            if ("homekey" == action) {
                EventReporter.instance.report("basis_home_click", false)
            } else if ("recentapps" == action) {
                EventReporter.instance.report("basis_multitasking_click", false)
            }
        }
    }
}
