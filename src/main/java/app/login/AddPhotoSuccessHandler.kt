package app.login

import androidx.lifecycle.viewModelScope
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.login.AddPhotoActivity
import kotlinx.coroutines.launch
import app.onboarding.loadUserInfo

/**
 * The EmptyModel payload is ignored; each call launches a new user-info load for the view model.
 */
internal class AddPhotoSuccessHandler(private val activity: AddPhotoActivity) : (EmptyModel) -> Unit {
    override fun invoke(arg: EmptyModel) {
        activity.viewModel.run {
            this.viewModelScope.launch { loadUserInfo() }
        }
    }
}
