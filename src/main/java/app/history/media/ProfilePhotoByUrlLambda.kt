/*
 * Ignores the page index and builds a profile photo fragment from a new album photo whose
 * large-image URL is the given avatar URL.
 */
package app.history.media

import androidx.fragment.app.Fragment
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.ui.frag.main.me.ProfilePhotoFragCreator

class ProfilePhotoByUrlLambda(
    val avatarUrl: String,
) : (Int) -> Fragment {
    override fun invoke(index: Int): Fragment {
        val userAlbumPhoto = UserAlbumPhoto().apply {
            showUrlBig = avatarUrl
        }

        return ProfilePhotoFragCreator.create(userAlbumPhoto).get()
    }
}
