/*
 * Handles a tap on a post popup's report entry. It opens the feedback screen with source
 * post_report, the author uid and the post id, starting it from the popup's activity. It then
 * reports a click event with the author uid and dismisses the popup.
 */
package app.feature.post

import app.upload2.EventReporter
import android.view.View
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.ui.activity.setting.FeedbackActivityCreator
import app.captcha.FadePopupWindow

class PostReportAction(
    private val post: PostItem,
    private val popup: FadePopupWindow
) : (View) -> Unit {
    override fun invoke(view: View) {
        FeedbackActivityCreator.create("post_report").reportUid(post.uid).postId(post.postId).start(popup.activity)
        EventReporter.instance.reportPairs(
            "post_more_report_click",
            arrayOf(Pair("hostuid", post.uid ?: "")),
            false
        )
        popup.dismiss()
    }
}
