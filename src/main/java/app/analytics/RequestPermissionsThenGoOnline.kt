/*
 * Sets the host online while its activity is alive by sending the OPERATE action with the Online
 * value through UserApi.setOnShow. The call is wrapped as live data, with ClearModelHandler
 * attached as the success handler. It is then launched with the view model's scope, bound to the
 * fragment, and set up to show error messages.
 */
package app.analytics

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.frame.live.launchIn
import app.frame.live.onSuccess
import app.net.service.UserApi
import app.viewmodel2.ClearModelHandler
import com.dradalio.app.model.onShow.OnShowAction
import com.dradalio.app.model.onShow.OnShowValue
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindFragment

/** Reports the host as online after the permission request */
class RequestPermissionsThenGoOnline(val com: MessageFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The permission result passed in is not read here; only whether the activity is still
        // alive decides whether the request is sent.
        if (com.isActivityAlive()) {
            val viewModel = com.viewModel
            val action = OnShowAction.OPERATE.action
            val value = OnShowValue.Online.value
            val request = LiveDataFactory.createLiveData(ApiServiceFactory.create(UserApi::class.java).setOnShow(action, value))
            request.onSuccess(onSuccess = ClearModelHandler(viewModel))
            val bound = request.launchIn(viewModel.viewModelScope)
            bound.bindFragment(com)
            bound.bindErrorMessages()
        }
    }
}
