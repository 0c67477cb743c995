/*
 * Holds the login buttons screen's state: the title and subtitle texts and icons, the
 * fbLoginVisible flag set by the callbacks in this package, and holders for login and activation
 * results. The constructor pushes the lazy strings and drawable ids into their live data once, so
 * observers see them from the first subscription.
 */
package app.onboarding

import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import app.util.AppUtils
import app.base.BaseViewModel
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.StringLiveData
import state.RequestLoadingState

class LoginButtonsViewModel : BaseViewModel() {

    var started: Boolean = false
    val isOpen = BooleanLiveData(false)
    val eventBus = RequestLoadingState()
    val userInfo: NLive<UserInfo> = NLive()

    val titleText = StringLiveData()
    val titleIcon = IntLiveData()
    val subtitleText = StringLiveData()
    val subtitleIcon = IntLiveData()

    val fbLoginVisible = BooleanLiveData(false)

    private val titleString by lazy {
        AppUtils.appContext.getString(R.string.lp)
    }

    private val subtitleString by lazy {
        AppUtils.appContext.getString(R.string.lt)
    }

    private val titleDrawableRes by lazy {
        R.drawable.sc
    }

    private val subtitleDrawableRes by lazy {
        R.drawable.sn
    }

    /**
     * Reading the lazy strings here loads them at construction, so the app context must already be
     * set up before this view model is built.
     */
    init {
        System.currentTimeMillis()
        titleText.value = titleString
        titleIcon.value = titleDrawableRes

        subtitleText.value = subtitleString
        subtitleIcon.value = subtitleDrawableRes
    }

    /**
     * These initializers run after the init block because Kotlin initializes properties in
     * declaration order, so init must not read them.
     */
    val loginResult: NLive<UserInfo> = NLive()
    val activationResult: NLive<EmptyModel> = NLive()

}
