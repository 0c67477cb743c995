package app.profile

import app.viewmodel2.ProfileViewModel
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.me.ProfileActivity

/** A loaded profile plays the user's mount, when the profile asks for it. */
class UserInfoUpdateLambda(
    private val viewModel: ProfileViewModel,
    private val activity: ProfileActivity
) : (UserInfo?) -> Unit {

    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null) {
            ProfileActivity.showMountAnimation(activity, userInfo)
        }
    }
}
