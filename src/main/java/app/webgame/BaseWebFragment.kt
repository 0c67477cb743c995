/*
 * Base dialog fragment that hosts a BridgeWebView and prepares it for whatever page a subclass
 * loads. initView styles the status bar, extends the user agent and registers the shared native
 * responses the page can call through the bridge. It also installs four callbacks that route
 * scheme URLs and feed progress, load finish and title into the view model. Subclasses call
 * super.initView first, then add their own responses and load a url.
 */
package app.webgame

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import app.binding.WebViewBinding2
import app.upload2.PackageInfos
import app.config5.GlobalConfig
import app.util.AppUtils
import app.device.LanguageUtils
import app.gift.dialog.BaseDialogFragment
import androidx.core.graphics.ColorUtils
import app.holder.ClickHolder
import app.view.findDialogFragmentView
import app.jsbridge.JsBridgeHandler
import com.dradalio.app.R
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView
import com.dradalio.app.viewmodel.web.plugin.CheckLoginImpl
import com.dradalio.app.viewmodel.web.plugin.DeviceInfoImpl
import com.dradalio.app.viewmodel.web.plugin.GetLoginUserImpl
import com.dradalio.app.viewmodel.web.plugin.NetRequestImpl
import com.dradalio.app.viewmodel.web.plugin.OpenUrlImpl
import com.dradalio.app.viewmodel.web.plugin.ReportImpl
import com.dradalio.app.viewmodel.web.plugin.SendEmailImpl
import com.dradalio.app.viewmodel.web.plugin.SetBehaviorImpl
import com.dradalio.app.viewmodel.web.plugin.SetNavBarImpl
import com.dradalio.app.viewmodel.web.plugin.ShowRatingImpl
import com.dradalio.app.viewmodel.web.plugin.SwitchTabImpl

abstract class BaseWebFragment<VM : JsBridgeHandler> : BaseDialogFragment<VM>() {

    val bridgeWebView by findDialogFragmentView<BridgeWebView>(R.id.dn)
    /**
     * With finishRequested set, back always closes the dialog. Otherwise it steps back through
     * WebView history and dismisses only once there is none left.
     */
    val backPressedCallback = ClickHolder {

        // finishRequested is read on every back press, so it can change while the dialog is open.
        if (viewModel.finishRequested) {
            dismiss()
        } else {
            if(bridgeWebView.getWebView().canGoBack()) {
                bridgeWebView.goBack2()
            } else {
                dismiss()
            }
        }
    }

    /**
     * Binds the fragment as bridge and the view model as web model; subclasses can override this
     * with their own layout.
     */
    override fun createBinding(): ViewDataBinding {

        val binding = WebViewBinding2.inflate(layoutInflater)
        binding.setBridge(this)
        binding.setWebModel(viewModel)
        return binding
    }

    override fun initView() {

        val window = activity?.window
        // Status bar appearance depends on how dark the background colour is
        if (ColorUtils.calculateLuminance(Color.BLACK) < 0.5) {
            // In immersive mode content is laid out full screen behind the status bar; otherwise
            // the window draws the bar background itself. The two outer branches differ only in
            // whether the light status-bar flag is set.
            if (GlobalConfig.cacheConfig.immersive) {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        } else {
            if (GlobalConfig.cacheConfig.immersive) {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        }

        val userAgent = bridgeWebView.userAgentString
        // Appends the app tag, version name and language to the agent the view already had, so a
        // base agent X becomes "X;sampleapp/<version name>/<language>".
        val newUserAgent = "$userAgent;sampleapp/${PackageInfos.getVersionName()}/${LanguageUtils.getLanguage(AppUtils.appContext)}"
        bridgeWebView.userAgentString = newUserAgent

        // The responses are registered only while the fragment is attached to an activity. Most
        // receive the activity, SetNavBarImpl gets the view model, and SetBehaviorImpl also gets
        // the web view.
        activity?.let {
            listOf<NativeResponse>(
                NetRequestImpl(it),
                ReportImpl(it),
                CheckLoginImpl(),
                DeviceInfoImpl(),
                GetLoginUserImpl(),
                SetNavBarImpl(viewModel),
                SetBehaviorImpl(bridgeWebView, it),
                ShowRatingImpl(it),
                SendEmailImpl(it),
                SwitchTabImpl(it),
                OpenUrlImpl(it)
            ).forEach { impl ->
                bridgeWebView.putResponse(impl)
            }
        }

        // Each handler keeps this fragment and reads its viewModel when called. Scheme URLs go to
        // the router, progress and finish drive loading, and non-blank titles set the title.
        bridgeWebView.onLoadingScheme = SchemeLoadingHandler(this)
        bridgeWebView.onProgressChanged = ProgressChangedHandler(this)
        bridgeWebView.onPageLoadFinish = PageLoadFinishHandler(this)
        bridgeWebView.onTitleChanged = TitleChangedHandler(this)
    }

}
