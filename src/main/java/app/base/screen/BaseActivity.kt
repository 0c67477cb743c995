/*
 * Abstract base activity for pages. onCreate wraps the page in the ContentContainer from
 * createContentView, sets it as content, installs system-bar insets handling and wires the error
 * click. It then calls the open hooks from initStatusBar through showData, and finally onRefresh,
 * always in that order. Resources and the layout inflater are replaced by versions chosen from a
 * FitMode annotation found for this activity, or from the global screen mode, so layouts inflate
 * against the fitted sizes. finish goes through the transition exit, and finishEnabled lets the
 * second call close the activity.
 */
package app.base.screen

import android.content.Intent
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import app.appbar.AppBarView
import app.config5.GlobalConfig
import app.container.ContentContainer
import app.display.FitMode
import app.display.FitResources
import app.util.AppUtils
import app.view.AnnotationFinder
import app.view.PaddingSnapshot
import app.view.ViewAttachListener
import app.view.WindowInsetsListener
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import header.Header
import platform.compat.SdkCompat

abstract class BaseActivity : AppCompatActivity(), Header {

    abstract fun createBinding(): ViewDataBinding

    /**
     * Lazy, so it reads contentView only on first use; touching it before onCreate sets the
     * lateinit contentView throws.
     */
    val appBar: AppBarView by lazy { contentView.getAppBar() }

    lateinit var contentView: ContentContainer

    /**
     * 获取设计上的AppBar样式
     */
    open fun getAppBarStyle(): AppBarStyle? = null

    /**
     * 是否使用设计尺寸调节布局
     */
    open fun usesThemedResources(): Boolean = true

    /**
     * Whether the window draws under a transparent status bar; by default the app-wide setting.
     */
    open fun isTransparentStatusBar(): Boolean = GlobalConfig.cacheConfig.enabled

    /**
     * Back goes straight to the platform transition exit, which ends by calling the finish
     * override below.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }

    /**
     * 已开始过渡退出，再次调用 finish() 时直接结束
     */
    var finishEnabled = false

    /**
     * The first call sets finishEnabled and starts the exit transition. When that exit completes
     * it calls finish again, which now reaches super.finish. Without the flag, every finish would
     * restart the transition instead of closing the activity.
     */
    override fun finish() {
        if (finishEnabled) {
            super.finish()
        } else {
            finishEnabled = true
            supportFinishAfterTransition()
        }
    }



    /**
     * 自定义布局加载器
     */
    private val customInflater: LayoutInflater by lazy {
        // Built once per activity; the FitMode found for this activity, or null, is handed to
        // AppUtils to choose the inflater.
        AppUtils.getLayoutInflater(this, AnnotationFinder.findAnnotation(this, FitMode::class, null))
    }

    override fun getLayoutInflater(): LayoutInflater = customInflater

    /**
     * 自定义资源管理器
     */
    private val themedResources: Resources by lazy {
        // An annotated mode wins over GlobalConfig.screenConfig.mode. FitResources.cache is keyed
        // by mode and reached through the class, so screens with the same mode reuse one instance;
        // the first screen to ask builds it from its own base resources.
        val mode = (AnnotationFinder.findAnnotation(this, FitMode::class, null)?.value ?: GlobalConfig.screenConfig.mode)
        val resources = super.getResources()
        val cache = FitResources.cache
        var fitResources = cache[mode]
        if (fitResources == null) {
            fitResources = FitResources(mode, resources, null)
            cache[mode] = fitResources
        }
        fitResources
    }


    override fun getResources(): Resources {
        // Checked on every call, so a subclass returning false from usesThemedResources gets the
        // unmodified system resources.
        return if (usesThemedResources()) themedResources else super.getResources()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.TRANSPARENT)
        // Clearing the saved fragment state under both the platform key and the support key before
        // super.onCreate keeps fragments from being recreated from the bundle.
        if (savedInstanceState != null) savedInstanceState.putParcelable(
            "android:fragments",
            null
        )
        if (savedInstanceState != null) savedInstanceState.putParcelable(
            "android:support:fragments",
            null
        )
        GlobalConfig.lifecycleCallbacks.activityCallback?.invoke(this)
        super.onCreate(savedInstanceState)
        contentView = createContentView()
        setContentView(contentView)
        setStatusBarDisable(contentView)
        if (isTransparentStatusBar()) {
            SdkCompat.windowStyle.apply(window)
        }
        contentView.setErrorClickListener {
            onErrorClick()
        }
        // The page hooks run once the content view is set, before the first refresh.
        initStatusBar()
        initView()
        initObserver()
        registerEvent()
        initData()
        showData()
        onRefresh()
    }

    open fun initStatusBar() {}

    open fun initView() {}

    open fun initObserver() {}

    open fun registerEvent() {}

    open fun initData() {}

    open fun showData() {}

    /** A page without a view model has nothing to refresh; ViewModelActivity runs its hooks. */
    override fun onRefresh() {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        GlobalConfig.lifecycleCallbacks.activityResultCallback?.invoke(this, intent)
    }

    /**
     * Runs only on Android 11 and up. The container holds at most one WindowInsetsListener under
     * insets_listener_tag, with its callback list under insets_callbacks_tag. A later call on the
     * same view appends to that list instead of replacing the listener. If the list tag is
     * missing, callbacks is null and nothing is added. Insets are requested at once when the view
     * is attached; otherwise a ViewAttachListener is registered.
     */
    private fun setStatusBarDisable(contentView: ContentContainer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 系统栏内边距由内容视图自行处理
            window.setDecorFitsSystemWindows(false)
            val callback = InsetsPaddingListener
            val initialPadding = PaddingSnapshot(
                contentView.paddingStart,
                contentView.paddingTop,
                contentView.paddingEnd,
                contentView.paddingBottom
            )
            val callbacks: MutableList<(View, WindowInsetsCompat, PaddingSnapshot) -> WindowInsetsCompat>?
            if (contentView.getTag(R.id.insets_listener_tag) as? OnApplyWindowInsetsListener == null) {
                callbacks = ArrayList()
                val listener = WindowInsetsListener(callbacks, initialPadding, true, callback)
                ViewCompat.setOnApplyWindowInsetsListener(contentView, listener)
                contentView.setTag(R.id.insets_listener_tag, listener)
                contentView.setTag(R.id.insets_callbacks_tag, callbacks)
            } else {
                @Suppress("UNCHECKED_CAST")
                callbacks = contentView.getTag(R.id.insets_callbacks_tag)
                        as? MutableList<(View, WindowInsetsCompat, PaddingSnapshot) -> WindowInsetsCompat>
            }
            callbacks?.add(callback)
            if (ViewCompat.isAttachedToWindow(contentView)) {
                ViewCompat.requestApplyInsets(contentView)
            } else {
                contentView.addOnAttachStateChangeListener(ViewAttachListener())
            }
        }
    }

    /**
     * 错误视图点击回调
     */
    open fun onErrorClick() {}

    /**
     * 为当前页面创建一个容器,用此容器来包裹当前页面
     *
     */
    open fun createContentView(): ContentContainer {
        // Subclasses may return another container here; onCreate applies insets and the error
        // click to whatever is returned.
        return ContentContainer.create(this, ContentViewInitializer(this))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun getContentView(): View {
        return contentView
    }
}
