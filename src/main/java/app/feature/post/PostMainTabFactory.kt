/*
 * Creates the first tab page and ignores the index. The page is a category fragment created with 0
 * in review mode and with 2 otherwise.
 */
package app.feature.post

import com.dradalio.app.ui.frag.main.post.PostCategoryFragCreator
import app.storage2.UserSession

object PostMainTabFactory : (@ParameterName(name = "i") Int) -> Any {
    override fun invoke(index: Int): Any {
        return if (UserSession.instance.isReviewMode()) {
            PostCategoryFragCreator.create(0).get()
        } else {
            PostCategoryFragCreator.create(2).get()
        }
    }
}
