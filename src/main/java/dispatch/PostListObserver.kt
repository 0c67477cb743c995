package dispatch

import android.view.View
import androidx.lifecycle.Observer
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag

/**
 * Follows the posts-and-more pair of a post list: the add-post button, which the layout binds
 * once from canAnimate, is shown again only while canAnimate holds (the first tab, more allowed).
 */
class PostListObserver(private val fragment: PostCategoryFrag) : Observer<Pair<List<PostItem>, Boolean>> {
    override fun onChanged(value: Pair<List<PostItem>, Boolean>) {
        fragment.addPostBtn.visibility = if (fragment.canAnimate) View.VISIBLE else View.GONE
    }
}
