package app.jsbridge

import app.base.BaseViewModel
import app.livedata.BooleanLiveData
import app.livedata.FloatLiveData
import app.livedata.IntLiveData
import app.livedata.StringLiveData

/**
 * The view model of a web page: what the page's title bar and progress bar show, and the page's
 * loading state. The title bar starts visible and opaque.
 */
open class JsBridgeHandler : BaseViewModel() {
    @JvmField val title = StringLiveData()
    @JvmField val titleColor = IntLiveData()
    @JvmField val titleBarColor = IntLiveData()
    @JvmField val titleBarVisible = BooleanLiveData(true)
    @JvmField val titleBarAlpha = FloatLiveData(1f)
    /** Extra top padding of the title bar, read when the view model is bound. */
    @JvmField var titleBarInset = 0
    @JvmField val progress = IntLiveData()
    @JvmField val progressVisible = BooleanLiveData()
    /** While true, each progress change shows the loading state; the page finishing clears it. */
    @JvmField var pageLoaded = false
    /** Set by the web page's activity before it loads the page's url. */
    @JvmField var enable = false
    /** Whether the title bar's left button is on; the page sets it through setNavBar. */
    @JvmField var leftButtonEnabled = true
    /** Set when the page asks to be closed; back then closes the page instead of going back. */
    @JvmField var finishRequested = false
}
