/*
 * Once user info arrives, launches navigation away from the add-photo screen in the activity's
 * lifecycle scope; the UserInfo argument is not read.
 */
package app.login

import androidx.lifecycle.lifecycleScope
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.login.AddPhotoActivity
import kotlinx.coroutines.launch

internal class AddPhotoUserInfoHandler(private val activity: AddPhotoActivity) : (UserInfo) -> Unit {
    override fun invoke(arg: UserInfo) {
        activity.lifecycleScope.launch {
            AddPhotoNavigateCoroutine(activity).navigate()
        }
    }
}
