/*
 * Ignores the tab index and creates the follow tab page as a category fragment created with 3.
 */
package app.feature.post

import com.dradalio.app.ui.frag.main.post.PostCategoryFragCreator

object PostFollowTabFactory : (@ParameterName(name = "i") Int) -> Any {
    override fun invoke(index: Int): Any = PostCategoryFragCreator.create(3).get()
}
