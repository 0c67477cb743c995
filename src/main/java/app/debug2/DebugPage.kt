/*
 * A debug bottom sheet binds itself as the view model of a SimpleTextBinding layout, so the layout
 * reads its LiveData fields and calls its ClickHolder actions. initView loads the stored
 * network_verify flag into networkVerify, and the verify button later flips and persists that
 * flag. Other buttons toggle DoKit, send or zip and share logs through DebugRepo, copy the push
 * token or a uid, and submit a typed uid. Background work runs on GlobalScope and switches to
 * Dispatchers.Main before its toasts, so it keeps running after the sheet is dismissed.
 */
package app.debug2

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import androidx.core.content.FileProvider
import app.binding.SimpleTextBinding
import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.holder.ClickHolder
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.log2.AppLogger
import app.overlay.BottomSheetBase
import app.page.ProfileFormPage
import app.storage2.AppConfig2
import app.storage2.UserSession
import app.ui.window.ScreenMetrics
import app.upload2.PackageInfos
import app.util.AppUtils
import app.util.PayUtilsKt.copyToClipboard
import app.util.showToastFromObject
import com.dradalio.app.BuildConfig
import com.dradalio.app.ui.activity.UIDebugActivityCreator
import com.didichuxing.doraemonkit.DoKit
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

class DebugPage(context: Context) : BottomSheetBase(context) {
    val servicesLazy = lazy { ScreenMetrics.statusBarHeight }

    val repository = DebugRepo()

    var networkVerify = BooleanLiveData()
    var doKitVisible = BooleanLiveData(true)
    val uidCopy = StringLiveData()
    var uidValue = StringLiveData()
    /**
     * Holds the latest text reported by uidWatcher; submitUidButton reads this plain field, not
     * uidValue.
     */
    var uidText = ""

    // Turns the easter egg off, notifies listeners and closes the page
    val easterEggButton = ClickHolder {
        AppConfig2.store.put("easter_egg", false)
        // The store is written before the event is posted, so a subscriber that reads the config
        // on receipt already sees false.
        ModuleMarkerB.bus.post(BusEvent("easter_egg", false, System.currentTimeMillis()))
        dismiss()
    }

    // Toggles network verification, then restarts the app after a short delay
    val verifyExitButton = ClickHolder {
        ProfileFormPage(context).apply {
            setName("Need to restart")
            setPhone("Are you sure to set verify and exit?")
            onConfirm = {
                val verify = !networkVerify.booleanValue
                AppConfig2.store.put("network_verify", verify)
                networkVerify.value = verify

                GlobalScope.launch {
                    delay(500)
                    exitProcess(0)
                }
            }
            onCancel = {
                networkVerify.value = networkVerify.value
            }
            show()
        }
    }
    val doKitButton = ClickHolder {
        // A null value counts as hidden here, so the first tap would show DoKit; the field starts
        // as true, so normally the first tap hides it.
        if (doKitVisible.value == true) {
            doKitVisible.value = false
            DoKit.hide()
        } else {
            doKitVisible.value = true
            DoKit.show()
        }
    }

    val sendLogButton = ClickHolder {
        GlobalScope.launch(Dispatchers.IO) {
            // Stays false when sendFeedback throws, so after a logged exception the toast reports
            // false.
            var result: Boolean = false
            runCatching {
                result = repository.sendFeedback(UserSession.uid, "")
            }.onFailure {
                AppLogger.backend.logger().e("Egg", "send log exception: $it")
            }
            withContext(Dispatchers.Main) { showToastFromObject("Send log result: $result") }
        }
    }

    val shareLogButton = ClickHolder {
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                val attach = repository.zipLogs()
                // A null result from zipLogs is treated as a failed zip; any exception in this
                // block, for example from getUriForFile, goes to onFailure instead.
                if (attach == null) {
                    withContext(Dispatchers.Main) { showToastFromObject("Zip log failed") }
                } else {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "application/zip"

                    // Without the file_provider meta-data an empty authority is passed to
                    // FileProvider.
                    val authority = PackageInfos.getMetaData("file_provider") ?: ""
                    val fileUri = FileProvider.getUriForFile(AppUtils.appContext, authority, attach)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)

                    context.startActivity(Intent.createChooser(shareIntent, ""))
                }
            }.onFailure {
                withContext(Dispatchers.Main) { showToastFromObject("Share log exception: $it") }
            }
        }
    }

    val tokenButton = ClickHolder {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(this::pushToken)
    }

    /**
     * Does nothing in release builds; in debug builds it logs and returns on a failed task,
     * otherwise it copies the token and confirms with a toast.
     */
    private fun pushToken(task: Task<String>) {
        if (BuildConfig.DEBUG) {
            if (!task.isSuccessful) {
                Log.d("Egg", "Fetching FCM registration token failed:" + task.exception)
                return
            }
            val token = task.result
            copyToClipboard(token)
            showToastFromObject("copy success")
        }
    }

    val copyUidButton = ClickHolder {
        copyToClipboard(uidCopy.value)
        showToastFromObject("copy success")
    }

    val uidWatcher = OnTextChanged { s, start, before, count ->
        uidText = s.toString()
    }
    val submitUidButton = ClickHolder {
        val uid = uidText
        // An empty uid stops here with a toast, so uidValue and sayHiCoroutine only ever see
        // non-empty text.
        if (uid.isEmpty()) {
            showToastFromObject("Uid cannot be empty")
            return@ClickHolder
        }

        uidValue.value = uid
        GlobalScope.launch {
            sayHiCoroutine(this@DebugPage, uid)
        }
    }

    val uiDebugButton = ClickHolder {
        UIDebugActivityCreator.create().start(AppUtils.appContext)
    }

    val exportLogsButton = ClickHolder {
        DebugSettingsView(context).show()
    }

    override fun createView(inflater: LayoutInflater): View {
        return SimpleTextBinding.inflate(inflater).run {
            // Passing the page itself as view model is what lets the layout reach the fields and
            // buttons above.
            setViewModel(this@DebugPage)

            root
        }
    }

    override fun initView() {
        // Defaults to true when the flag was never stored.
        networkVerify.value = AppConfig2.store.getStorage().getBoolean("network_verify", true)
    }

    /**
     * The sheet fills its parent in both directions.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
