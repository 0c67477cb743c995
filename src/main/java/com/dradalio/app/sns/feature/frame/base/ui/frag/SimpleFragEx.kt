package com.dradalio.app.sns.feature.frame.base.ui.frag

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.appbar.AppBarView
import app.config5.GlobalConfig
import app.container.ContentContainer
import app.container.PlaceholderView
import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle

/**
 * Base of the app's fragments. The view is a ContentContainer (createStateLayout) holding the
 * binding from createBinding. After the view is made the setup hooks run (setupToolbar, initView,
 * initViews, subscribeEvents, initObservers, registerObservers, bindViewState); the data hooks
 * (initData, loadData, onBindData, refreshData) run once: at once, when the main thread is first
 * idle, or at the first resume, as lazyLoadMode says. A click on the error view calls reload.
 */
abstract class SimpleFragEx : Fragment() {

    /** When the data hooks first run. */
    enum class LazyLoadMode {
        /** Right after the view is made. */
        NONE,
        /** When the main thread is first idle after the view is made. */
        IDLE,
        /** At the first onResume. */
        RESUME
    }

    /** Fills the fragment's ContentContainer with its binding, default state views and the app bar of getAppBarStyle. */
    class StateCallback(private val fragment: SimpleFragEx) : (ContentContainer) -> Unit {
        override fun invoke(container: ContentContainer) {
            val view = PlaceholderView(fragment.requireContext())
            fragment.createBinding()?.let { binding ->
                binding.lifecycleOwner = fragment.viewLifecycleOwner
                view.setReplaceView(binding.root)
            }
            container.setPlaceHolder(view)
            container.setSetupErrorView(null)
            container.setSetupLoadingView(null)
            container.setAppBarStyle(fragment.getAppBarStyle())
        }
    }

    @JvmField
    var container: ContentContainer? = null

    /** The fragment's ContentContainer while its view exists. */
    val decorView: ContentContainer?
        get() = container

    fun setTitleBarBackground(resId: Int) {
        getTitleBar().setBackgroundResource(resId)
    }

    private var dataLoaded = false

    open val pageName: String?
        get() = null

    open val lazyLoadEnabled: Boolean
        get() = false

    open fun isLazyLoad(): Boolean = lazyLoadEnabled

    open val lazyLoadMode: LazyLoadMode
        get() = if (isLazyLoad() || lazyLoadEnabled) LazyLoadMode.RESUME else LazyLoadMode.NONE

    abstract fun createBinding(): ViewDataBinding?

    /** The style of the page's app bar; null (the default) leaves the page without one. */
    open fun getAppBarStyle(): AppBarStyle? = null

    /** The page's app bar, while the view exists. */
    fun getTitleBar(): AppBarView = container!!.getAppBar()

    /** Puts [res] at the start of the app bar as the back button: a click on it goes back. */
    fun setBackIcon(res: Int) {
        getTitleBar().start.addView(ImageView(requireContext()).apply {
            setImageResource(res)
            setOnClickListener { activity?.onBackPressed() }
        })
    }

    open fun createStateLayout(): ContentContainer =
        ContentContainer.create(requireContext(), StateCallback(this))

    open fun setupToolbar() {}
    open fun initView() {}
    open fun initViews() {}
    open fun subscribeEvents() {}
    open fun initObservers() {}
    open fun registerObservers() {}
    open fun bindViewState() {}

    open fun initData() {}
    open fun loadData() {}
    open fun onBindData() {}
    open fun refreshData() {}

    /** Runs the data hooks again (error view click). */
    open fun reload() {
        runDataHooks()
    }

    fun handleClick() {
        reload()
    }

    /** The main thread went idle (LazyLoadMode.IDLE). */
    open fun onIdle() {
        loadOnce()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The global fragment hook (the @Creator argument injection) runs before anything is made.
        GlobalConfig.lifecycleCallbacks.fragmentCallback?.invoke(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = createStateLayout()
        container = layout
        layout.setErrorClickListener { handleClick() }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataLoaded = false
        setupToolbar()
        initView()
        initViews()
        subscribeEvents()
        initObservers()
        registerObservers()
        bindViewState()
        when (lazyLoadMode) {
            LazyLoadMode.NONE -> loadOnce()
            LazyLoadMode.IDLE -> Looper.myQueue().addIdleHandler(FragmentIdleHandler(IdleScheduler(this)))
            LazyLoadMode.RESUME -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        if (lazyLoadMode == LazyLoadMode.RESUME) loadOnce()
    }

    private fun loadOnce() {
        if (dataLoaded || container == null) return
        dataLoaded = true
        runDataHooks()
    }

    private fun runDataHooks() {
        initData()
        loadData()
        onBindData()
        refreshData()
    }

    /** Called when the view is destroyed, before the container is let go. */
    open fun onDestroyView2() {}

    override fun onDestroyView() {
        onDestroyView2()
        container = null
        super.onDestroyView()
    }
}
