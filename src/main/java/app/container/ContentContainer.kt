package app.container

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ImageView
import app.appbar.AppBarView
import app.config5.GlobalConfig
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import com.dradalio.app.sns.feature.frame.base.ui.decor.ViewState

/**
 * The root view of a page (activity or fragment): the page's own view (the placeholder), an
 * optional app bar (LINEAR above the page, FLOATING over it) and the loading and error views that
 * setViewState shows over the page. Made by create, whose init sets the parts.
 */
class ContentContainer(context: Context) : FrameLayout(context) {

    private var placeholder: View? = null
    private var appBarStyle: AppBarStyle? = null
    private var loadingFactory: ((Context) -> View)? = null
    private var errorFactory: ((Context) -> View)? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    private var errorClickListener: (() -> Unit)? = null
    private var idleListener: (() -> Unit)? = null

    var viewState: ViewState = ViewState.NORMAL
        private set

    private val appBarView: AppBarView by lazy(LazyThreadSafetyMode.NONE) {
        AppBarView(context, null, 0, 0).also { bar ->
            bar.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) layoutParts()
            }
        }
    }

    fun getAppBar(): AppBarView = appBarView

    fun setPlaceHolder(view: View) {
        placeholder?.let { removeView(it) }
        placeholder = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        layoutParts()
    }

    /** factory makes the error view; null takes GlobalConfig.cacheConfig.cacheFactory. */
    fun setSetupErrorView(factory: ((Context) -> View)?) {
        errorFactory = factory
        errorView?.let { removeView(it) }
        errorView = null
        if (viewState == ViewState.ERROR) setViewState(ViewState.ERROR)
    }

    /** factory makes the loading view; null takes GlobalConfig.cacheConfig.viewFactory. */
    fun setSetupLoadingView(factory: ((Context) -> View)?) {
        loadingFactory = factory
        loadingView?.let { removeView(it) }
        loadingView = null
        if (viewState == ViewState.LOADING) setViewState(ViewState.LOADING)
    }

    /**
     * null: the page sets no style of its own, and its bar stands above it (LINEAR); a bar whose
     * slots the page fills nothing into takes no height.
     */
    fun setAppBarStyle(style: AppBarStyle?) {
        appBarStyle = style ?: AppBarStyle.LINEAR
        if (appBarView.parent !== this) {
            addView(appBarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }
        layoutParts()
    }

    fun setErrorClickListener(listener: () -> Unit) {
        errorClickListener = listener
    }

    /** Called by the page when the main thread is idle (see SimpleFragEx.LazyLoadMode.IDLE). */
    fun setOnIdleListener(listener: (() -> Unit)?) {
        idleListener = listener
    }

    fun dispatchIdle() {
        idleListener?.invoke()
    }

    fun setViewState(state: ViewState) {
        viewState = state
        when (state) {
            ViewState.NORMAL -> {
                loadingView?.visibility = GONE
                errorView?.visibility = GONE
            }
            ViewState.LOADING -> {
                errorView?.visibility = GONE
                obtainLoadingView().visibility = VISIBLE
            }
            ViewState.ERROR -> {
                loadingView?.visibility = GONE
                obtainErrorView().visibility = VISIBLE
            }
        }
    }

    private fun obtainLoadingView(): View = loadingView ?: run {
        val view = (loadingFactory ?: GlobalConfig.cacheConfig.viewFactory)?.invoke(context) ?: FrameLayout(context).apply {
            isClickable = true
            addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView = view
        view
    }

    private fun obtainErrorView(): View = errorView ?: run {
        val view = (errorFactory ?: GlobalConfig.cacheConfig.cacheFactory)?.invoke(context) ?: ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(android.R.drawable.ic_popup_sync)
        }
        view.setOnClickListener { errorClickListener?.invoke() }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        errorView = view
        view
    }

    // LINEAR puts the page below the bar; FLOATING lets the bar lie over the page.
    private fun layoutParts() {
        val page = placeholder ?: return
        val params = page.layoutParams as? LayoutParams ?: return
        params.topMargin = 0
        if (appBarStyle == AppBarStyle.LINEAR) {
            params.topMargin = appBarView.height
        }
        page.layoutParams = params
    }

    companion object {
        @JvmStatic
        fun create(context: Context, init: ContentContainer.() -> Unit): ContentContainer =
            ContentContainer(context).apply(init)
    }
}
