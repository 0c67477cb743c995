package app.login

import androidx.appcompat.widget.o_2
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.login.AddPhotoActivity
import kotlinx.coroutines.launch

/**
 * The UserInfo argument is unused; navigation reads the stored session user instead.
 */
internal class AddPhotoUserInfoHandler(private val activity: AddPhotoActivity) : (UserInfo) -> Unit {
    override fun invoke(arg: UserInfo) {
        o_2.m(activity).launch {
            AddPhotoNavigateCoroutine(activity).navigate()
        }
    }
}
