package startup

import app.util.AppUtils
import com.dradalio.app.ui.activity.main.MainActivityCreator

/**
 * Where the start goes for a user who is already signed in (SplashActivity and IntroduceActivity
 * call it when a user id is stored): the main screen.
 */
object StartupChecker {
    suspend fun run() {
        MainActivityCreator.create().start(AppUtils.appContext)
    }
}
