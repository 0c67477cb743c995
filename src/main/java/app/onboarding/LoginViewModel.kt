/*
 * Holds the login form's state: NLive holders for the verification code, sent code, registration
 * and login results, an enabled flag starting false, and agreement text. The countdown length and
 * both labels are lazy values, and the labels are read from app resources on first access.
 */
package app.onboarding

import android.text.SpannableStringBuilder
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.login.VerCode
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import app.util.AppUtils
import app.base.BaseViewModel
import app.livedata.BooleanLiveData
import app.livedata.ObservableValue
import state.RequestLoadingState

class LoginViewModel : BaseViewModel() {

    val eventBus = RequestLoadingState()
    val verCode: NLive<VerCode> = NLive()
    val registerResult: NLive<EmptyModel> = NLive()

    val isEnabled = BooleanLiveData(false)
    val loginUser: NLive<UserInfo> = NLive()
    val registerUser: NLive<UserInfo> = NLive()

    val phoneNumber = BooleanLiveData()
    val agreementText = ObservableValue<SpannableStringBuilder>()

    /**
     * This lazy value always yields 60, the same on every access.
     */
    val countdownSeconds by lazy { 60 }
    /**
     * Reading either label before the app context is set up would fail, since both load from it.
     */
    val secondaryLabel by lazy { AppUtils.appContext.getString(R.string.md) }
    val primaryLabel by lazy { AppUtils.appContext.getString(R.string.me) }

    val sendCodeResult: NLive<EmptyModel> = NLive()
}
