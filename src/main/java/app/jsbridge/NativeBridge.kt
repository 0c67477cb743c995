/*
 * Connects a WebView page with native code in both directions. JS calls register() to have the
 * bridge script injected, and callNative() to have native pull the page's JSON message queue.
 * Incoming responses are matched to stored callbacks by id, and incoming requests go to
 * nativeHandlers by name. Native-to-JS requests wait in pendingRequests until registration and are
 * then drained by the handler message. Every outgoing model goes through sendToJs as a
 * single-quoted javascript: URL. The shared state is the callbacks map, requestCounter, and the
 * registered and flushScheduled flags.
 */
package app.jsbridge

import android.content.Context
import android.content.ContextWrapper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.async.WeakHandler
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse
import com.dradalio.app.sns.feature.js_bridge.model.JsBridgeResponseModel
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody
import com.dradalio.app.sns.feature.js_bridge.model.NativeRequestModel
import com.google.gson.reflect.TypeToken
import app.escape2.EscapeUtils
import app.joint4.JointRegistry
import app.device.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import coroutine.CoroutineLauncher
import app.joint.Logger
import provider.StringListProvider

// 用于java与js交互
class NativeBridge(val context: Context, val webView: WebView) {

    /**
     * Resolved once on first use. If instanceCache's a gives no Logger, a class from
     * serviceClasses under "__app_joint_default" is created with newInstance and handed to
     * instanceCache's b. Any throwable leaves the result null, so every log call uses ?. and
     * logging can silently be off.
     */
    private val logger by lazy {
        var result: Logger? = null
        // 从服务注册表获取默认实现
        try {
            val registry = JointRegistry.Holder.instance
            var service = registry.instanceCache?.a(Logger::class.java, "__app_joint_default") as? Logger
            if (service == null) {
                val serviceClass =
                    registry.serviceClasses.a(Logger::class.java, "__app_joint_default") as Class<*>?
                service = serviceClass?.newInstance() as? Logger
                if (service != null) {
                    registry.instanceCache?.b(Logger::class.java, "__app_joint_default", service)
                }
            }
            result = service
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        result
    }

    // 是否已经完成初始化
    @Volatile
    private var registered = false

    /**
     * Handles only message 19013921, the one scheduleFlush posts. The body runs under the bridge's
     * monitor, so two drains cannot interleave.
     */
    private val handler = WeakHandler<NativeBridge>(this, { it: android.os.Message ->
        if (it.what == 19013921) {
            synchronized(this@NativeBridge) {
                // The list is copied and cleared before sending, so the loop never iterates the
                // live list.
                val pending = ArrayList<NativeRequestModel>(pendingRequests)
                pendingRequests.clear()
                pending.forEach { model ->
                    runCatching {
                        // Ids combine the counter with the clock. For example, counter 2 at millis
                        // 1000 gives "android_3_1000". The callback is stored under this id so
                        // callNative can match the page's response.
                        val reqId = "android_${++requestCounter}_${System.currentTimeMillis()}"
                        model.callback?.let { callbacks[reqId] = it }


                        val print = JsBridgeResponseModel().apply {
                            id = reqId
                            type = "req"
                            data = model.data
                            name = model.name
                        }
                        sendToJs(print)
                    }
                }
                // The flag is reset before scheduleFlush, which would otherwise return at once.
                // Requests queued during the drain get another pass, and an empty list makes
                // scheduleFlush return.
                flushScheduled = false
                scheduleFlush()
            }
        }
    }, 1)


    /**
     * Requests sit here until registered is true. Whoever adds to this list has to call
     * scheduleFlush, because nothing else starts a drain.
     */
    val pendingRequests = mutableListOf<NativeRequestModel>()


    private var requestCounter = 0L
    /**
     * Keyed by generated request id. An entry is removed in callNative after its response is
     * handled.
     */
    private var callbacks = HashMap<String, (Map<String, Any?>?) -> Unit>()
    /**
     * Looked up by the name the page sends. A missing name is answered by handleNativeCall's
     * fallback.
     */
    var nativeHandlers = HashMap<String, NativeResponse>()

    // 是否已经发送了处理待发请求的消息
    @Volatile
    private var flushScheduled = false

    /**
     * Reads AndroidJsBridge.js from assets and drops lines that are wholly // comments. It joins
     * the remaining lines with no separator and evaluates the result. Once evaluation reports
     * back, it sends onRegisterCallback with no stored callback, so any reply to it finds none.
     */
    @JavascriptInterface
    fun register() {
        this.logger?.debug("CommonJsBridge", "js call native to register")

        CoroutineLauncher.launch {
            webView.evaluateJavascript(
                "javascript:" + context.assets.open("AndroidJsBridge.js").bufferedReader()
                    .use { it.readText() }
                    .lines().filterNot { it.matches(Regex("^\\s*//.*")) }
                    .joinToString(""), object : ValueCallback<String> {
                    override fun onReceiveValue(value: String?) {
                        this@NativeBridge.logger?.debug(
                            "CommonJsBridge",
                            "register js code successfully"
                        )


                        // 侧调用js注册函数
                        sendToJs(JsBridgeResponseModel().apply {
                            this.type = "req"
                            this.name = "onRegisterCallback"
                            this.id = "android_${++requestCounter}_${System.currentTimeMillis()}"
                            this.data = emptyMap<String, Any>()
                        })
                        // Set only after the script has run, so earlier scheduleFlush calls do
                        // nothing and queued requests wait.
                        this@NativeBridge.registered = true
                        scheduleFlush()
                    }
                })
        }
    }

    /**
     * Guards keep at most one drain outstanding. It returns when the bridge is unregistered, a
     * drain is already flagged or queued, or nothing is pending.
     */
    fun scheduleFlush() {
        if (!registered || flushScheduled || handler.hasMessages(19013921) || pendingRequests.isEmpty()) {
            return
        }
        flushScheduled = true
        handler.sendEmptyMessage(19013921)
    }


    /**
     * The page only signals here. The messages themselves are pulled by evaluating
     * JSBridge._fetchMessageQueue, whose value comes back JSON-encoded.
     */
    @JavascriptInterface
    // 用于webview侧调用native的方法用于获取信息
    fun callNative() {
        CoroutineLauncher.launch {
            webView.evaluateJavascript(
                "javascript:JSBridge._fetchMessageQueue()",
                object : ValueCallback<String> {
                    override fun onReceiveValue(value: String?) {
                        // 反转义后去掉首尾的引号
                        val unescaped = if (value?.startsWith("\"") == true) {
                            JsonUtils.gson.fromJson(value, String::class.java)
                        } else {
                            EscapeUtils.SHELL_UNESCAPER.translate(value)
                        }
                        // Strips one remaining pair of surrounding quotes, if present, before
                        // parsing.
                        val unquoted = if (unescaped.startsWith("\"")) {
                            unescaped.substring(1, unescaped.length - 1)
                        } else {
                            unescaped
                        }

                        this@NativeBridge.logger?.debug("CommonJsBridge", "js call native: " +unquoted)

                        // The queue is parsed as an array of models, so a single object would not
                        // match this type.
                        val typeToken = TypeToken.getArray(JsBridgeResponseModel::class.java).type
                        val models =
                            JsonUtils.gson.fromJson<Array<JsBridgeResponseModel>>(unquoted, typeToken)

                        models.forEach { model ->
                            // 从Context向上查找LifecycleOwner
                            var current: Context? = context
                            var owner: LifecycleOwner? = null
                            // Walks the ContextWrapper chain until a LifecycleOwner or a
                            // non-wrapper context is found. Without an owner, dispatch falls back
                            // to GlobalScope and is not cancelled with any lifecycle.
                            while (true) {
                                if (current is LifecycleOwner) {
                                    owner = current
                                    break
                                }
                                if (current !is ContextWrapper) {
                                    break
                                }
                                current = current.baseContext
                            }
                            (owner?.lifecycleScope ?: GlobalScope).launch(Dispatchers.Main) {
                                // Each model runs in its own coroutine on the main thread. Its
                                // errors are swallowed, so one bad message does not stop the rest.
                                try {
                                    if (model.isResponse) {

                                        // An unknown id does nothing. A known one is invoked and
                                        // then removed, so a repeated response finds no callback.
                                        callbacks[model.id]?.invoke(model.data)
                                        callbacks.remove(model.id)
                                    } else {
                                        handleNativeCall(model)
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                        }
                    }
                })
        }
    }


    /**
     * The incoming model is reused as the reply. It keeps its id and name, its type becomes
     * "resp", and its data is replaced.
     */
    private suspend fun handleNativeCall(model: JsBridgeResponseModel) {
        val nativeResponse = nativeHandlers[model.name] //通过name查找函数
        model.type = "resp"
        if (nativeResponse == null) {
            // 对不存在的函数进行特殊处理
            val resp = when(model.name == "isSupportMethod"){
                false->{
                    JsResponseBody().apply {
                        status=10000
                        data = emptyMap<String, Any>()
                    }
                }
                true->{
                    // The page lists the names to check. For example, methods ["a","b"] with
                    // provider items ["a"] yields {"a":1,"b":0}.
                    val methods = model.data
                        ?.get("methods")
                    val jsMethods = mutableListOf<String>()
                    if (methods != null && methods is List<*>) {
                        jsMethods.addAll(methods as List<String>)
                    }

                    // 从服务注册表获取默认实现
                    val provider: StringListProvider? = try {
                        val registry = JointRegistry.Holder.instance
                        var service = registry.instanceCache
                            ?.a(StringListProvider::class.java, "__app_joint_default") as? StringListProvider
                        if (service == null) {
                            val serviceClass = registry.serviceClasses
                                .a(StringListProvider::class.java, "__app_joint_default") as Class<*>?
                            service = serviceClass?.newInstance() as? StringListProvider
                            if (service != null) {
                                registry.instanceCache
                                    ?.b(StringListProvider::class.java, "__app_joint_default", service)
                            }
                        }
                        service
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }

                    val r_m:List<String> = provider
                        ?.getItems()
                        ?: emptyList<String>()

                    val data = HashMap<String, Int>()
                    for (i in jsMethods) {
                        data[i] = if (r_m.contains(i)) 1 else 0
                    }
                    JsResponseBody().apply {
                        this.data = mapOf("methods" to data)
                    }
                }
            }

            // A round trip through JSON turns the body into a plain map for model.data. Any
            // failure sends an empty map instead.
            val jsonObject = try {
                val s = JsonUtils.toJson(resp)
                JsonUtils.gson.fromJson<Map<String, Any>>(
                    s,
                    TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type
                )
            } catch (e: Exception) {
                mapOf<String,Any>()
            }
            model.data = jsonObject
            sendToJs(model)
            return
        }
        // A null result is replaced by a default JsResponseBody, so the page still receives a
        // reply for this id.
        val result = nativeResponse.body(model.data)
        val jsonObject = try {
            val s = JsonUtils.toJson(result ?:JsResponseBody())
            val jsonObject =
                JsonUtils.gson.fromJson<Map<String, Any>>(
                    s,
                    TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type
                )
            jsonObject
        } catch (e: Exception) {
            mapOf<String,Any>()
        }
        model.data =jsonObject
        sendToJs(model)
    }


    /**
     * Serializes the model, escapes it, and loads it into JSBridge._handleMessage as a javascript:
     * URL. Loading is handed to CoroutineLauncher, so callers on any thread can use it.
     */
    fun sendToJs(model: JsBridgeResponseModel) {
        val json = JsonUtils.toJson(model)
        this.logger?.debug("CommonJsBridge", "native call js: "+json)
        val literal = escapeForSingleQuotedJs(json)
        CoroutineLauncher.launch {
            webView.loadUrl("javascript:JSBridge._handleMessage('$literal')")
        }
    }

    private fun escapeForSingleQuotedJs(s: String): String {
        val sb = StringBuilder(s.length + 16)
        for (c in s) {
            when {
                c == '\\' -> sb.append("\\\\")
                c == '\'' -> sb.append("\\'")
                c == '"' -> sb.append("\\\"")
                c == '%' -> sb.append("\\x25")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c < ' ' || c == '\u2028' || c == '\u2029' ->
                    sb.append(String.format("\\u%04x", c.code))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
