package app.events

import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.MainActivity
import com.dradalio.app.ui.activity.main.OneKeySayHiActivityCreator

class SayHiLauncher(private val activity: MainActivity) : (List<UserInfo>) -> Unit {
    override fun invoke(sayHiList: List<UserInfo>) {
        // An empty list opens nothing; otherwise the list passes through toList
        // before launch.
        if (!sayHiList.isEmpty()) {
            OneKeySayHiActivityCreator.create(sayHiList.toList()).start(activity)
        }
    }
}
