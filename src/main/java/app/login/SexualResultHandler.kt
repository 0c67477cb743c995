package app.login

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.login.AddPhotoActivityCreator
import com.dradalio.app.ui.activity.login.SexualActivity
import app.storage2.UserSession

/**
 * 性别设置结果处理逻辑。
 */
class SexualResultHandler(val activity: SexualActivity) : Function1<EmptyModel, Unit> {

    override fun invoke(model: EmptyModel) {
        // The response model is not read; the saved sex comes from the selected option before moving on
        // to the photo step.
        val sex = activity.viewModel.sexualityLabel()
        UserSession.updateUserInfo(sexual = sex)

        AddPhotoActivityCreator.create().start(activity)
        activity.finish()
    }
}
