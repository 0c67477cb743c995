/*
 * Sets up the app process: crash reporting, key-value storage, logging, Firebase, an activation
 * SDK, payments, instant messaging with custom message types and emoji tables, debug tools,
 * animation caches and an HTTP response cache. initComponents does the full setup, while
 * onDeferredInit runs a shorter subset only in the ":assist" process. Each lifecycle callback is
 * handled by the superclass first and then forwarded to every application in JointRegistry.
 * setWebViewSuffix is called from both init paths so that any process other than the main one uses
 * its own WebView data directory.
 */
package com.dradalio.app

import activation.ActivationManager
import app.config2.SdkConfig
import app.activation.ActivityMonitor
import app.activation2.ActivationLogger
import app.sns.AppContextKt.getAppContext
import app.upload2.ActivityTracker
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.http.HttpResponseCache
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.emoji2.text.EmojiCompat
import app.base.BaseApplication
import com.bumptech.glide.Glide
import com.dradalio.app.im.ImConnectState
import com.dradalio.app.model.im.CallPublicChatMsg
import com.dradalio.app.model.im.CanOnShowMsg
import com.dradalio.app.model.im.ChargeImageMessage
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.ImGoOnlineNoticeMsg
import com.dradalio.app.model.im.ImReplyNoticeMsg
import com.dradalio.app.model.im.InviteSendGiftMsg
import com.dradalio.app.model.im.SystemCustomMessage
import com.dradalio.app.model.im.UploadLogMsg
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.model.im.VideoChatStatusMsg
import com.dradalio.app.model.im.VideoMatchActionMessage
import com.dradalio.app.model.violation.NoticeMsg
import com.dradalio.app.net.config.NetService
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.getkeepsafe.relinker.ReLinker
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.opensource.svgaplayer.SVGACache
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import app.joint.DebugImpl
import app.ui.panel.EmojiUtils
import app.shape.ImageRequest
import reflect.ServiceClassHolder
import app.frame.image.GlideRequestManager
import app.frame.image.ImageRequestBuilder
import app.im.ImManager
import app.im.KickOffListener
import imclient.MessageExpansionHandler
import imclient.NewMessageCustomFormatter
import app.im.ReadReceiptDispatcher
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.common.DeviceUtils
import io.rong.imlib.model.MessageContent
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig
import java.io.File
import java.lang.reflect.InvocationTargetException
import app.joint4.JointRegistry
import app.debug.NoopKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log2.AppLogger
import app.PaySdk
import config.AppConfig
import app.rtc.preloadSoundEffects
import app.state.SharedState
import startup.ActivationCallback
import app.startup.AppInitializer
import com.opensource.svgaplayer.SVGAParser
import app.storage2.UserSession
import app.util.AppUtils

class DradaLioApp : BaseApplication() {

    override fun onDeferredInit() {
        // Only the ":assist" process initialises here
        if (AppUtils.getProcessName(this) == this.packageName + ":assist") {
            // Calls the base class's initComponents, not this class's override, so the activation,
            // payment and IM setup below is skipped in the assist process.
            super.initComponents()
            // The loader callback hands each native library name MMKV needs to ReLinker instead of
            // the default loader.
            MMKV.initialize(this) { libName -> ReLinker.loadLibrary(this, libName) }

            //日志模块初始化

            AppLogger.init(3)
            //firebase 初始化
            FirebaseApp.initializeApp(AppUtils.appContext)
            AppInitializer.goodDebug()
            AppInitializer.release()
            AppInitializer.previousVersionCompatible()
            // For this process the suffix comes out as "assist", so its WebView data stays apart
            // from the main process's.
            setWebViewSuffix()
            AppInitializer.productionSafety()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Hands the same base context to every registered application by calling ContextWrapper's
        // protected attachBaseContext through reflection; a failure is printed and the loop moves
        // on to the next application.
        for (application in JointRegistry.Holder.instance.applications) {
            try {
                val attachBaseContext = ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                attachBaseContext.isAccessible = true
                // Each registered application must be a ContextWrapper for this call to succeed.
                attachBaseContext.invoke(application, base)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }

    override fun initComponents() {
        super.initComponents()
        CrashReport.initCrashReport(applicationContext)
        // Build type and flavor are attached to every crash report as fixed user data.
        CrashReport.putUserData(AppUtils.appContext, "build_type", "release")
        CrashReport.putUserData(AppUtils.appContext, "flavor_type", "gp")
        MMKV.initialize(this) { libName -> ReLinker.loadLibrary(this, libName) }
        //日志模块初始化
        AppLogger.init(3)
        //firebase 初始化
        FirebaseApp.initializeApp(AppUtils.appContext)
        AppInitializer.goodDebug()
        AppInitializer.release()

        //Activation SDK 初始化
        val activationContext = AppUtils.appContext
        val host = NetService.Activation.host
        val callback = ActivationCallback()
        val gpEnabled: Boolean
        val gpAppKey: String
        val secondaryEnabled: Boolean
        val channel: String
        // The literal comparison is always true, so the key comes from the string resource, the
        // channel is "DEFAULT", gpEnabled is true and secondaryEnabled is false.
        if ("gp" == "gp") {
            gpAppKey = AppUtils.appContext.getString(R.string.b7)
            secondaryEnabled = false
            channel = "DEFAULT"
            gpEnabled = true
        } else {
            gpEnabled = false
            secondaryEnabled = true
            gpAppKey = ""
            channel = ""
        }
        val activationManager = ActivationManager.getInstance()
        val sdkConfig = SdkConfig()
        // Only host can make this throw, because the three paths are non-empty literals; the
        // exception propagates and ends initComponents here.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty("api/dev/device/get_did2")
            || TextUtils.isEmpty("api/dev/device/signin2") || TextUtils.isEmpty("api/dev/device/install2")
        ) {
            throw IllegalArgumentException(
                "host/path can not be empty! apiHost: $host, getDidPath: api/dev/device/get_did2" +
                    ", installPath: api/dev/device/signin2, signInPath: api/dev/device/install2"
            )
        }
        // Values are stored as written: host goes into appKey and the three paths into deviceId,
        // sdkVersion and packageName, while channel goes into token and the channel field stays
        // empty.
        sdkConfig.showDialog = true
        sdkConfig.appKey = host
        sdkConfig.deviceId = "api/dev/device/get_did2"
        sdkConfig.sdkVersion = "api/dev/device/signin2"
        sdkConfig.packageName = "api/dev/device/install2"
        sdkConfig.didRequestCallback = null
        // With the branch above, autoInit is true and debugEnabled is false.
        sdkConfig.autoInit = gpEnabled
        sdkConfig.debug = false
        sdkConfig.appId = gpAppKey
        sdkConfig.channel = ""
        sdkConfig.debugEnabled = secondaryEnabled
        sdkConfig.enabled = false
        sdkConfig.sessionHelper = callback
        sdkConfig.signInCallback = null
        sdkConfig.paramsProvider = null
        sdkConfig.activityClass = null
        sdkConfig.token = channel
        sdkConfig.context = activationContext
        sdkConfig.didCallback = null
        activationManager.config = sdkConfig
        // Reading the lazy value creates the implementation on first access; it gets the same
        // config before startTrack runs.
        val activationImpl = activationManager.bridgeLazy.value
        activationImpl.config = sdkConfig
        ActivationLogger.logger.debug("InternalActivationImpl2", "initConfig")
        activationImpl.startTrack()
        // activityClass was set to null above, so no ActivityMonitor is registered on this path.
        if (sdkConfig.activityClass != null) {
            val context = getAppContext()
            if (context is Application) {
                context.registerActivityLifecycleCallbacks(ActivityMonitor(0))
            }
        }
        // The network callback is registered only when the implementation's appContext is an
        // Application; the request uses a default NetworkRequest.Builder.
        if (activationImpl.appContext is Application) {
            val application = activationImpl.appContext as Application
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), activationImpl.networkCallback)
        }

        AppInitializer.previousVersionCompatible()
        // The stored uid is attached to crash reports before the did and channel are set below.
        CrashReport.putUserData(AppUtils.appContext, "uid", UserSession.getUid())

        // Looks up the registered DebugImpl, creating and caching it on first use
        var debugImpl: DebugImpl? = null
        try {
            val registry = JointRegistry.Holder.instance
            // A cached instance under the "__app_joint_default" key is reused; if
            // routerInstanceMap is null, the lookup gives null and no cached instance is found.
            var service = registry.routerInstanceMap?.get(DebugImpl::class.java, "__app_joint_default") as? DebugImpl
            if (service == null) {
                // If nothing is cached, the registered class is instantiated and the new instance
                // is stored so later lookups reuse it.
                val serviceClass = registry.routersMap.get(DebugImpl::class.java, "__app_joint_default") as Class<*>?
                service = serviceClass?.newInstance() as? DebugImpl
                if (service != null) {
                    registry.routerInstanceMap?.put(DebugImpl::class.java, "__app_joint_default", service)
                }
            }
            debugImpl = service
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Any Throwable in the lookup leaves debugImpl null, so this throws IllegalStateException
        // and the rest of initComponents does not run.
        checkNotNull(debugImpl) { "Need impl ${DebugImpl::class.java.name} interface" }
        val uid = debugImpl.getDid()
        // An empty did or channel leaves the crash reporter's own value in place.
        if (uid.isNotEmpty()) {
            CrashReport.setUserId(uid)
        }
        val appChannel = debugImpl.getChannel()
        if (appChannel.isNotEmpty()) {
            CrashReport.setAppChannel(AppUtils.appContext, appChannel)
        }

        //pay init
        try {
            // SMS and base URLs both come from the PaySdk host; any exception while configuring or
            // initialising payments is printed and startup continues.
            val service = NetService.PaySdk
            val smsHost = service.host
            val baseHost = service.host
            val payConfig = AppConfig()
            payConfig.baseUrl = baseHost
            payConfig.smsUrl = smsHost
            payConfig.testApiUrl = "http://api-test.payment.example:8009"
            payConfig.apiUrl = NetService.PayConfigApi.host
            payConfig.testLogUrl = "http://203.0.113.10:8019"
            payConfig.logUrl = "https://log.analytics.example"
            payConfig.payOrderPath = "/api/pay/pay/order"
            payConfig.payConfigListPath = "/api/pay/pay/get_pay_config"
            payConfig.bankCardListPath = "/api/pay/pay/get_bank_card_list"
            payConfig.deleteBankCardPath = "/api/pay/pay/del_bank_card"
            payConfig.cityPath = "/api/pay/pay/get_city"
            payConfig.callbackPath = "/api/pay/callback/sdk_cb"
            payConfig.appConfigPath = "/api/appconfig/config/get"
            payConfig.logPath = "/log"
            payConfig.open = false
            PaySdk.init(this, payConfig, "google_play")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //webViewSetDataDirectorySuffix
        setWebViewSuffix()

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)

        registerActivityLifecycleCallbacks(ActivityTracker())

        EmojiCompat.init(this)

        // IM setup runs only when the state is NONE or ERROR, so a connection that is already
        // starting or connected is not set up again.
        val connectState = ImManager.connectState.value
        if (connectState == ImConnectState.STATE_NONE || connectState == ImConnectState.STATE_ERROR) {
            RongIMClient.setServerInfo("nav-us.ronghub.com", "")
            RongIMClient.getInstance().setRLogLevel(6)
            //频元云推送
            val pushConfig = PushConfig.Builder()
                .enableFCM(true)
                .build()
            RongPushClient.setPushConfig(pushConfig)
            RongIMClient.getInstance().setReconnectKickEnable(true)
            // Server info, log level, push config and the reconnect-kick flag are all set before
            // init is called with ImManager.appKey.
            RongIMClient.init(this, ImManager.appKey, true)
            //自定义消息类型注册
            val objects = ArrayList<Class<out MessageContent>>()
            objects.add(SystemCustomMessage::class.java)
            objects.add(VideoCallMsg::class.java)
            objects.add(VideoChatStatusMsg::class.java)
            objects.add(VideoMatchActionMessage::class.java)
            objects.add(GiftChatMsg::class.java)
            objects.add(ChargeImageMessage::class.java)
            objects.add(InviteSendGiftMsg::class.java)
            objects.add(CallPublicChatMsg::class.java)
            objects.add(UploadLogMsg::class.java)
            objects.add(NoticeMsg::class.java)
            objects.add(CanOnShowMsg::class.java)
            objects.add(ImReplyNoticeMsg::class.java)
            objects.add(ImGoOnlineNoticeMsg::class.java)
            // All thirteen custom message classes are registered in one call, right after init and
            // before the listeners are attached.
            RongIMClient.registerMessageType(objects)

            RongIMClient.getInstance().setPushContentShowStatus(true, NewMessageCustomFormatter())

            // Emoji tables from the emoji_code / emoji_res / emoji_description arrays
            val emojiContext = AppUtils.appContext
            // Fresh containers on each run stop entries from an earlier run from piling up.
            EmojiUtils.spanMap = HashMap()
            EmojiUtils.emojiList = ArrayList()
            EmojiUtils.context = emojiContext.applicationContext
            val codes = emojiContext.resources
                .getIntArray(emojiContext.resources.getIdentifier("emoji_code", "array", emojiContext.packageName))
            val emojiRes = emojiContext.resources
                .obtainTypedArray(emojiContext.resources.getIdentifier("emoji_res", "array", emojiContext.packageName))
            val descriptions = emojiContext.resources
                .obtainTypedArray(emojiContext.resources.getIdentifier("emoji_description", "array", emojiContext.packageName))
            // Only codes and images are compared; with 40 codes and 39 images this throws, while
            // the description array's length is not checked.
            if (codes.size != emojiRes.length()) {
                throw RuntimeException("Emoji resource init fail.")
            }
            // A missing resource id is stored as -1; a repeated code keeps the last EmojiInfo in
            // spanMap but adds both to emojiList.
            for (index in codes.indices) {
                val emoji = EmojiUtils.EmojiInfo(codes[index], emojiRes.getResourceId(index, -1), descriptions.getResourceId(index, -1))
                EmojiUtils.spanMap[codes[index]] = emoji
                EmojiUtils.emojiList.add(emoji)
            }
            EmojiUtils.density = emojiContext.resources.displayMetrics.density
            // Both typed arrays are recycled only after the loop, once every id has been read.
            emojiRes.recycle()
            descriptions.recycle()

            RongIMClient.addOnReceiveMessageListener(ImManager.getHelper())
            RongIMClient.getInstance().setMessageExpansionListener(MessageExpansionHandler())
            RongIMClient.setReadReceiptListener(ReadReceiptDispatcher())
            RongCoreClient.addConnectionStatusListener(KickOffListener)

            val deviceId = DeviceUtils.getDeviceId(this)
            AppLogger.debug("ImManager", "deviceId $deviceId")

            // Connecting comes last, after the receive, expansion, read-receipt and
            // connection-status listeners are in place.
            ImManager.checkLoginAndConnect()
        }

        // This unchecked cast makes ImageRequestBuilder the class behind the ImageRequest service.
        ServiceClassHolder.serviceClass = ImageRequestBuilder::class.java as Class<ImageRequest>

        // DoKit is built with two custom NoopKit entries, created with 0 and 1.
        DoKit.Builder(this).customKits(
            listOf<AbstractKit>(
                NoopKit(0),
                NoopKit(1),
            ),
        ).build()

        // GlobalScope without a dispatcher runs this on Dispatchers.Default; neither launch is
        // awaited, so both run alongside the rest of startup.
        GlobalScope.launch {
            preloadSoundEffects(this@DradaLioApp)
        }
        GlobalScope.launch(Dispatchers.IO) {
            AppInitializer.initDownload()
        }

        // The SVGA cache is set up with FILE type here and again with DEFAULT type after the
        // shared parser is initialised.
        SVGACache.onCreate(AppUtils.appContext, SVGACache.Type.FILE)

        val svgaLoader = SVGAParser.shareParser()
        val svgaContext = AppUtils.appContext.applicationContext
        svgaLoader.init(svgaContext)
        SVGACache.onCreate(svgaContext, SVGACache.Type.DEFAULT)
        SharedState.sdkDebug = false
        try {
            // 128.toLong() makes the product a Long: 1024 × 1024 × 128 = 134,217,728 bytes under
            // the "http" cache folder; a failed install is printed and startup continues.
            HttpResponseCache.install(File(AppUtils.appContext.cacheDir, "http"), 1024 * 1024 * 128.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // productionSafety runs last, as it does in onDeferredInit.
        AppInitializer.productionSafety()
    }

    /**
     * Gives every process other than the main one its own WebView data directory.
     */
    fun setWebViewSuffix() {
        try {
            // WebView.setDataDirectorySuffix exists only from API 28, so older versions keep the
            // shared directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = AppUtils.getProcessName(this)

                // The main process, whose name equals the package name, keeps the default data
                // directory.
                if (processName == packageName) {
                    return
                }

                // For "com.dradalio.app:assist" the suffix is "assist". A process name without ':'
                // is used whole.
                var suffix = AppUtils.getProcessName(this)
                // Only the first ':' is used, so "pkg:a:b" gives the suffix "a:b".
                val idx = processName.indexOf(":")
                if (idx >= 0) {
                    suffix = processName.substring(idx + 1)
                }

                if (suffix != null) {
                    WebView.setDataDirectorySuffix(suffix)
                }
            }
        } catch (e: Exception) {
            // setDataDirectorySuffix throws if WebView was already used in this process; that
            // error is printed here instead of stopping startup.
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Registered applications receive the callback in registry order, after the superclass has
        // handled it.
        for (appJoint in JointRegistry.Holder.instance.applications) {
            appJoint.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Forwarding comes after super.onCreate, so the registered applications run after the base
        // class is created.
        for (appJoint in JointRegistry.Holder.instance.applications) {
            appJoint.onCreate()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        for (appJoint in JointRegistry.Holder.instance.applications) {
            appJoint.onLowMemory()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        for (appJoint in JointRegistry.Holder.instance.applications) {
            appJoint.onTerminate()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The Glide manager is fetched and cast but its result is not used; a failure such as a
        // ClassCastException is logged and the forwarding below still runs.
        runCatching { Glide.with(this) as GlideRequestManager }.onFailure {
            AppLogger.logThrowable("DradaLioApp", "onTrimMemory, e:$it", it)
        }
        for (appJoint in JointRegistry.Holder.instance.applications) {
            appJoint.onTrimMemory(level)
        }
    }


}
