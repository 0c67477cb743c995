package app.base.screen

import app.container.ContentContainer
import app.container.PlaceholderView

/**
 * Fills an activity's ContentContainer: the activity's binding root in a PlaceholderView, the
 * default loading and error views, and the activity's app bar style.
 */
class ContentViewInitializer(private val activity: BaseActivity) : (ContentContainer) -> Unit {
    override fun invoke(container: ContentContainer) {
        val view = PlaceholderView(activity)
        val binding = activity.createBinding()
        // Data binding observers follow this activity's lifecycle.
        binding.lifecycleOwner = activity
        view.setReplaceView(binding.root)
        container.setPlaceHolder(view)
        container.setSetupErrorView(null)
        container.setSetupLoadingView(null)
        container.setAppBarStyle(activity.getAppBarStyle())
    }
}
