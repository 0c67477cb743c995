/*
 * Closes the account. It sends AccountApi.close with an empty form body, binds the result to the
 * settings view model's emptyLiveData within that model's scope, and shows errors on the activity.
 * The delete click event is reported right after the request starts, without waiting for its
 * result.
 */
package setting

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.api.FormBodyHolder
import app.frame.live.FlowLiveBinder
import request.launch
import com.dradalio.app.ui.activity.setting.SettingActivity
import com.dradalio.lib_basic.ext.bindActivityWithErrors
import app.upload2.EventReporter
import app.net.service.AccountApi

class DeleteAccountAction(
    val activity: SettingActivity,
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        val request = ApiServiceFactory.getService(AccountApi::class.java).close(FormBodyHolder.getEmptyBody())
        val result = viewModel.emptyLiveData
        FlowLiveBinder(request, result)
            .launch(viewModel.viewModelScope)
            .bindActivityWithErrors(activity)

        EventReporter.instance.report("setting_delete_account_popup_delete_click", false)
    }
}
