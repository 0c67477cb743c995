/*
 * Shows the About screen and exposes its click handlers as public fields for the data-bound
 * layout, which receives both the activity and its ReportViewModel in createBinding. The handlers
 * open the terms and privacy pages and copy version text. One starts an update dialog when a
 * default interceptor reports availability, one counts taps toward a hidden callback, and others
 * open a debug page or share a store link. initView underlines the two link texts, seeds the view
 * model's update label and subscribes an observer for the easter-egg bus event.
 */
package com.dradalio.app.ui.activity.setting

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.chat.alert.BaseHomeActivity
import text2.CallbackHolder
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.update.UpdateData
import com.dradalio.app.service.LongConnService
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.ui.activity.web.CommonWebActivityCreator
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import app.config.ChatConfig2
import app.upload2.PackageInfos
import app.binding.AboutBinding
import app.dialog.BaseDialog
import app.event.BusEvent
import app.bus.ModuleMarkerB
import app.debug2.DebugPage
import app.im.ImManager
import io.rong.imlib.RongIMClient
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import setting.AboutActivityAction
import app.services.ServiceHolder
import update.UpdateConfig
import app.page.UpdateDialog
import app.util.AppUtils
import app.util.PayUtilsKt.copyToClipboard
import app.util.showToastRes
import app.view.findActivityView as bindView
import app.feedback.ReportViewModel

@Creator
class AboutActivity : BaseHomeActivity<ReportViewModel>() {

    /**
     * Acts only while the bus's lifecycle owner is not destroyed and only on events keyed
     * "easter_egg". A Boolean false value sets the view model's info state to false; true or any
     * other value is ignored.
     */
    class EasterEggObserver<T>(private val bus: Bus, s: String, private val activity: AboutActivity) : Observer<T> {
        override fun onChanged(t: T) {
            val event = t as BusEvent
            if (bus.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED || event.key != "easter_egg") {
                return
            }
            val value = event.value
            if (value is Boolean && !value) {
                activity.viewModel.stateHolder.getInfo().setValue(false)
            }
        }
    }

    private val pageName = "page_setting_about"

    private val ppTv: TextView by bindView<TextView>(R.id.a0d)

    private val termTv: TextView by bindView<TextView>(R.id.a6j)

    /**
     * Both web handlers start the web screen from the application context with a title from
     * resources; this one loads the terms URL, the next one the privacy URL.
     */
    @JvmField
    val firstWebPageClick = ClickHolder {
        val string = AppUtils.appContext.getString(R.string.xi)
        CommonWebActivityCreator.create(ChatConfig2.INSTANCE.getTermsUrl())
            .title(string)
            .start(AppUtils.appContext)
    }

    @JvmField
    val secondWebPageClick = ClickHolder {
        val string = AppUtils.appContext.getString(R.string.xe)
        CommonWebActivityCreator.create(ChatConfig2.INSTANCE.getPrivacyUrl())
            .title(string)
            .start(AppUtils.appContext)
    }

    @JvmField
    val versionClick = ClickHolder {
        // Copies a fixed string resource, not the computed appInfoText, and then confirms with a
        // toast.
        copyToClipboard(AppUtils.appContext.getString(R.string.xc))
        showToastRes(R.string.dj)
    }

    @JvmField
    val checkUpdateClick = ClickHolder {
        // The dialog is built only when at least one default interceptor reports itself available
        // for this activity; otherwise the tap does nothing.
        if (ServiceHolder.defaultInterceptors.any { checker -> checker.isAvailable(this) }) {
            val config = UpdateConfig()
            val updateData = UpdateData(config.isForceUpdate2(), config.getVersionName(), config.getTimestamp(), config.getDownloadUrl(), config.getDescription(), config.getTitle())
            val mDialog = UpdateDialog(this, "about")
            mDialog.pendingUpdate = true
            mDialog.setHintText(updateData.title)
            mDialog.infoState.value = updateData.versionName
            mDialog.tipState.value = updateData.description
            // Release the long connection and the IM message listener before updating
            LongConnService.getConnector().disconnect()
            RongIMClient.removeOnReceiveMessageListener(ImManager.getHelper())
            mDialog.show()
            mDialog.setLoading(updateData.isForce)
            mDialog.dismissListener = BaseDialog.DismissCallbackListener(mDialog, AboutActivityAction(mDialog, this))
        }
    }

    @JvmField
    val easterEggClick = ClickHolder {
        // pollConfig counts taps toward its callback. With maxRetries 5, taps one to four call
        // onRetry with 4, 3, 2 and 1. The fifth tap passes 0, fires the callback, clears attempts
        // and sets finished, after which every tap fires the callback directly.
        val counter = viewModel.stateHolder.pollConfig
        if (counter.finished) {
            counter.callback.invoke()
        } else {
            // Taps spaced further apart than the timeout reset the count
            val currentTimeMillis = System.currentTimeMillis()
            val elapsed = counter.elapsed
            // An elapsed value of 0 means no tap has been counted yet. A tap whose gap from the
            // last counted tap exceeds timeoutSeconds only clears the count and is not counted
            // itself, so the next tap starts again at one.
            if (elapsed != 0L && currentTimeMillis - elapsed > counter.timeoutSeconds) {
                counter.attempts = 0
                counter.elapsed = 0L
            } else {
                counter.elapsed = currentTimeMillis
                val attempts = ++counter.attempts
                counter.onRetry?.invoke(counter.maxRetries - attempts)
                if (counter.attempts >= counter.maxRetries) {
                    counter.callback.invoke()
                    counter.attempts = 0
                    counter.finished = true
                }
            }
        }
    }

    @JvmField
    val feedbackLongClick = CallbackHolder({ _: View ->
        copyToClipboard("${appInfoText.value}\n${viewModel.titleState.value}")
        showToastRes(R.string.dj)
        true
    }, 1)

    @JvmField
    val feedbackClick = ClickHolder {
        DebugPage(this).show()
    }

    @JvmField
    val appInfoText = lazy {
        // Only the last three digits of the version code are shown: a code of 20531 becomes 531.
        val versionCode = PackageInfos.getVersionCode() % 1000
        resources.getString(R.string.xk, PackageInfos.getVersionName(), versionCode)
    }

    @JvmField
    val shareClick = ClickHolder {
        val dialog = ShareDialog(this)
        dialog.registerCallback(CallbackManagerImpl(), DialogResultCallback())
        // Nothing appears when the dialog cannot show link content.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"))
                .build()
            dialog.show(content)
        }
    }

    override fun stop2() {
        // Sets up the toolbar with a bold title from resources and a black status bar style.
        ToolbarSupport.setup(appBar, this)
        appBar.mid.addTextView {
            it.text = getString(R.string.wu)
            it.bold = true
        }
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
    }

    override fun initView() {
        // Assigning flags replaces every flag the paint had, which also clears anti-aliasing; the
        // next line turns it back on.
        ppTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ppTv.paint.isAntiAlias = true
        termTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        termTv.paint.isAntiAlias = true
        viewModel.apply {
            // When an update interceptor is available, the view model enters its loading state and
            // its label shows the version name read from a fresh UpdateConfig.
            if (ServiceHolder.defaultInterceptors.any { it.isAvailable(AppUtils.appContext) }) {
                loading.value = true
                label.value = UpdateConfig().run {
                    UpdateData(isForceUpdate2(), getVersionName(), getTimestamp(), getDownloadUrl(), getDescription(), getTitle())
                }.versionName
            }
        }
        ModuleMarkerB.INSTANCE.busFor(this).let {
            // The observer is subscribed with the bus's own lifecycle owner and subject, which is
            // the same owner it checks for DESTROYED.
            it.subscribe(it.lifecycleOwner, it.subject, EasterEggObserver(it, "easter_egg", this))
        }
    }

    override fun getPageName(): String? = pageName

    override fun createBinding(): ViewDataBinding = AboutBinding.inflate(layoutInflater).apply {
        activity = this@AboutActivity
        viewModel = this@AboutActivity.viewModel
    }
}
