package app.login

import androidx.lifecycle.lifecycleScope
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import kotlinx.coroutines.launch
import app.log2.AppLogger

internal class LoginSuccessHandler(private val activity: InputVerificationCodeActivity) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        AppLogger.backend.logger().i("verAct", "login suc")
        // run is a suspend function, so it is launched in a coroutine from activity.lifecycleScope.
        activity.lifecycleScope.launch {
            LoginSuccessCoroutine(activity, userInfo).run()
        }
    }
}
