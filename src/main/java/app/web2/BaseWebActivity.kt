/*
 * Base screen for a bridge-enabled web view whose page state is mirrored into a JsBridgeHandler
 * view model. createBinding wires the activity and view model into the layout. initView then tags
 * the user agent, registers the bridge plugins and routes web-view callbacks for scheme links,
 * progress, load completion and titles into the view model. Back presses check the view model's
 * finishRequested flag before walking web history.
 */
package app.web2

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import app.binding.WebViewBinding3
import app.chat.alert.ThemeAnimActivity
import app.device.LanguageUtils
import app.holder.ClickHolder
import app.jsbridge.JsBridgeHandler
import app.ui.window.StatusBarHelper
import app.upload2.PackageInfos
import app.upload2.RouterUtil
import app.util.AppUtils
import app.view.findActivityView as bindView
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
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

abstract class BaseWebActivity<VM: JsBridgeHandler>: ThemeAnimActivity<VM>() {

    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.FLOATING

    val bridgeWebView: BridgeWebView by bindView(R.id.dn)

    override fun usesThemedResources(): Boolean = false

    override fun isTransparentStatusBar(): Boolean = false

    override fun createBinding(): ViewDataBinding {
        val binding = WebViewBinding3.inflate(layoutInflater)
        // The activity itself is bound as the layout's view model, while the JsBridgeHandler view
        // model is bound as the bridge handler.
        binding.setViewModel(this)
        binding.setBridgeHandler(viewModel)
        return binding
    }

    override fun initView() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        // Appends ";dradalio/<versionName>/<language>" to the existing user agent, so pages can read
        // the app version and language from it.
        bridgeWebView.userAgentString = "${bridgeWebView.userAgentString};dradalio/" +
                "${PackageInfos.getVersionName()}/" + LanguageUtils.getLanguage(AppUtils.appContext)

        // Each entry is handed to putResponse below; most take the activity, SetNavBarImpl takes
        // the view model and SetBehaviorImpl also takes the web view.
        val plugins = listOf(
            NetRequestImpl(this),
            ReportImpl(this),
            CheckLoginImpl(),
            DeviceInfoImpl(),
            GetLoginUserImpl(),
            SetNavBarImpl(viewModel),
            SetBehaviorImpl(bridgeWebView, this),
            ShowRatingImpl(this),
            SendEmailImpl(this),
            SwitchTabImpl(this),
            OpenUrlImpl(this),
        )
        plugins.forEach {
            bridgeWebView.putResponse(it)
        }

        // Every scheme URL the web view reports goes to RouterUtil.routeUrl, and the handler
        // always returns true.
        bridgeWebView.onLoadingScheme = { _, url, _ ->
            RouterUtil.routeUrl(this@BaseWebActivity, url)
            true
        }

        // Each progress tick stores the progress and copies pageLoaded into loading;
        // onPageLoadFinish below then forces loading to false.
        bridgeWebView.onProgressChanged = { progress ->
            viewModel.progress.value = progress
            viewModel.loading.value = viewModel.pageLoaded
        }
        bridgeWebView.onPageLoadFinish = {
            viewModel.loading.value = false
        }
        // Blank titles are ignored, so an untitled page keeps the previous title.
        bridgeWebView.onTitleChanged = {
            if (!it.isBlank()) {
                viewModel.title.value = it
            }
        }
    }

    // Closes the page when requested, otherwise navigates back in the web history first.
    val backPressHandler = ClickHolder {
        // finishRequested takes priority: when set, the page closes even if the web view still has
        // history to go back through.
        if (viewModel.finishRequested) {
            finish()
        } else if (bridgeWebView.getWebView().canGoBack()) {
            bridgeWebView.goBack2()
        } else {
            finish()
        }
    }
}
