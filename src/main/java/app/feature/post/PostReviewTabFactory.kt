/*
 * Ignores the tab index and creates the review tab page as a category fragment created with 1.
 */
package app.feature.post

import com.dradalio.app.ui.frag.main.post.PostCategoryFragCreator

object PostReviewTabFactory : (@ParameterName(name = "i") Int) -> Any {
    override fun invoke(index: Int): Any = PostCategoryFragCreator.create(1).get()
}
