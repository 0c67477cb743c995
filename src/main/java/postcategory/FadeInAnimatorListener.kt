package postcategory

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.view.show
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag

/** Shows the add-post button, which a scroll hid, as its fade-in starts. */
class FadeInAnimatorListener(private val fragment: PostCategoryFrag) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        fragment.addPostBtn.show()
    }
}
