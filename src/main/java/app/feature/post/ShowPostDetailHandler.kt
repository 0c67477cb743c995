package app.feature.post

import coroutine.CoroutineLauncher
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag

class ShowPostDetailHandler(val fragment: PostCategoryFrag): (PostItem) -> Unit {
    override fun invoke(p1: PostItem) {
        // Runs PostPayAction for the tapped post in a coroutine launched against the fragment.
        CoroutineLauncher.launch(fragment, PostPayAction(fragment, p1))
    }
}
