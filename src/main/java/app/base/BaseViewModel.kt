package app.base

import app.livedata.BooleanLiveData
import app.viewmodel.CleanupViewModel

/** Base of the app's view models. */
open class BaseViewModel : CleanupViewModel() {
    /** Whether the screen shows its loading state. */
    @JvmField val loading = BooleanLiveData()

    /** Hook for a view model that loads its first data. */
    open fun onInit() {}

    /** Hook for a view model that reloads its data. */
    open fun refresh() {}

    /** Hook for a dialog's view model: its dialog was closed. */
    open fun onDismiss() {}

    /** Hook for a view model that stops its work; runs when the view model is cleared. */
    open fun onRelease() {}

    override fun cleanup() {
        onRelease()
    }
}
