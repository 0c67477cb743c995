/*
 * Handles a loaded recommend list. It sets isEmpty and the starting followerCount from the list
 * size, then reports an expose event carrying the count and each user's uid.
 */
package app.events

import app.upload2.EventReporter
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.FreeVideoActivity

class RecommendExposeReporter(private val activity: FreeVideoActivity) : (List<UserInfo>) -> Unit {
    override fun invoke(freeVideoList: List<UserInfo>) {
        // An empty list changes no state and sends no event.
        if (freeVideoList.size > 0) {
            val viewModel = activity.viewModel
            // Size 1 gives isEmpty false and index 0. Size 3 gives isEmpty true and index 1. Any
            // other size gives isEmpty true and index 0.
            when (freeVideoList.size) {
                1 -> {
                    viewModel.isEmpty.setValue(false)
                    viewModel.followerCount.setValue(0)
                }
                3 -> {
                    viewModel.isEmpty.setValue(true)
                    viewModel.followerCount.setValue(1)
                }
                else -> {
                    viewModel.isEmpty.setValue(true)
                    viewModel.followerCount.setValue(0)
                }
            }
            val params = ArrayList<Pair<String, String?>>()
            params.add(Pair("number", freeVideoList.size.toString()))
            var index = 0
            val iterator = freeVideoList.iterator()
            while (iterator.hasNext()) {
                val user = iterator.next() as UserInfo
                // Keys are 1-based, so a list of two users yields number=2, uid_1 and uid_2.
                val counter = index + 1
                params.add(Pair("uid_" + counter, user.getUid()))
                index = counter
            }
            EventReporter.instance.reportPairs("video_free_recommend_expose", params.toTypedArray(), false)
        }
    }
}
