package app.base

import app.livedata.BooleanLiveData
import app.viewmodel.CleanupViewModel

/** Base of the app's view models. */
open class BaseViewModel : CleanupViewModel() {
    /** Whether the screen shows its loading state. */
    @JvmField val loading = BooleanLiveData()
}
