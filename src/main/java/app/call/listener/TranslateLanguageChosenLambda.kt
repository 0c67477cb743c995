/*
 * Receives the language code chosen in the language dialog. If the code is not null, it sends it
 * with the current user id to the UserApi's updateTransLang. The request is launched in the view
 * model scope; a null code sends nothing.
 */
package app.call.listener

import androidx.lifecycle.viewModelScope
import app.storage2.UserSession
import request.launch
import app.flow.LiveDataFactory
import app.api.ApiServiceFactory
import app.net.service.UserApi
import com.dradalio.app.ui.activity.call.CallActivity

class TranslateLanguageChosenLambda(private val activity: CallActivity) : (String?) -> Unit {
    override fun invoke(code: String?) {
        val viewModel = activity.viewModel
        if (code != null) {
            val uid = UserSession.userId()
            LiveDataFactory.createLiveData(ApiServiceFactory.create(UserApi::class.java).updateTransLang(uid, code))
                .launch(viewModel.viewModelScope)
        }
    }
}
