/*
 * Asks for the draw-over-other-apps permission in a Lottie sheet and watches for the grant. onShow
 * polls the permission once a second on the activity's lifecycle scope; when it is granted, it
 * reports true, starts the main activity and dismisses. onDestroy stops the polling, reports false
 * if the permission is still missing and posts the final state on the event bus.
 */
package app.page

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.binding.LottieStatusBinding
import app.bus.BusCenter
import app.util.AppUtils
import app.view.findViewHolderView as bindView
import app.event.BusEvent
import app.lifecycle.DialogLifecycleObserver
import app.overlay.BottomSheetBase
import app.storage2.UserSession
import app.permission.PermissionUtil
import com.airbnb.lottie.LottieAnimationView
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.MainActivityCreator
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OverlayPermissionView(
    private val fragment: FragmentActivity,
    val source: String,
    private val onResult: (Boolean) -> Unit
) : BottomSheetBase(fragment) {
    private val lottieView: LottieAnimationView by bindView(R.id.ue)
    private lateinit var job: Job
    var allowClicked = false
    private val lifecycleObserver: LifecycleObserver = DialogLifecycleObserver(this)

    override fun createView(inflater: LayoutInflater): View {
        val binding = LottieStatusBinding.inflate(inflater)
        resetState()
        binding.setLoading(false)
        binding.setViewModel(this)
        return binding.root
    }

    override fun onAttach() {
        super.onAttach()
        // The observer is added here and removed in onDestroy, so it stays tied to the activity
        // only while the sheet exists.
        fragment.lifecycle.addObserver(lifecycleObserver)
    }

    override fun onShow() {
        job = fragment.lifecycleScope.launch {
            while (isActive) {
                try {
                    // The double negation reduces to isGranted, so this branch runs when the
                    // permission is held.
                    if (!PermissionUtil.isGranted(
                            AppUtils.appContext,
                            Manifest.permission.SYSTEM_ALERT_WINDOW
                        ).not()
                    ) {
                        onResult(true)
                        MainActivityCreator.create().start(fragment)
                        dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Checked every 1000 ms until the job is cancelled; a failed check is printed and
                // the loop goes on.
                delay(1000)
            }
        }
    }

    override fun onDestroy() {
        fragment.lifecycle.removeObserver(lifecycleObserver)
        job.cancel()
        val status =
            !PermissionUtil.isGranted(AppUtils.appContext, Manifest.permission.SYSTEM_ALERT_WINDOW)
                .not()
        // When the permission is granted, onResult is left to the polling loop; the bus event
        // carries the same status with the current time in milliseconds.
        if (!status) onResult(false)
        BusCenter.eventBus.liveData.postValue(
            BusEvent("overlay_permission", status, System.currentTimeMillis())
        )
        //页面关闭时去上报授权状态
        lottieView.cancelAnimation()
    }

    override fun onStart() {
        lottieView.resumeAnimation()
    }

    override fun onStop() {
        lottieView.pauseAnimation()
    }

    fun resetState(): Boolean {
        UserSession.refresh()
        return false
    }
}
