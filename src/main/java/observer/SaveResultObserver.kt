package observer

import app.bus.AppEventBus
import app.event.BusEvent
import app.viewmodel2.ProfileEditViewModel
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.main.me.MyProfileActivity

/**
 * The profile was saved: ends the loading state, tells the pages that show the user ("update")
 * and closes the editor.
 */
class SaveResultObserver(private val model: ProfileEditViewModel, private val activity: MyProfileActivity) : (EmptyModel?) -> Unit {
    override fun invoke(result: EmptyModel?) {
        if (result == null) return
        model.loading = false
        model.loadingDialog?.dismiss()
        model.loadingDialog = null
        AppEventBus.post(BusEvent("update", true, System.currentTimeMillis()))
        activity.finish()
    }
}
