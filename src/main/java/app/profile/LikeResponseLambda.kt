package app.profile

import com.dradalio.app.model.main.me.LikeModel
import com.dradalio.app.ui.activity.main.me.ProfileActivity

/** A pass, like or hi that the server took closes the profile, with its temporary message. */
class LikeResponseLambda(private val activity: ProfileActivity) : (LikeModel?) -> Unit {

    override fun invoke(model: LikeModel?) {
        if (model != null) {
            ProfileActivity.deleteTempMessageAndFinish(activity)
        }
    }
}
