/*
 * Builds a UserAlbumPhoto that holds only the given URL as its big-image URL, then creates a
 * profile photo fragment from it for any index passed.
 */
package app.viewmodel2

import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.ui.frag.main.me.ProfilePhotoFragCreator

class PhotoUrlFragmentLambda(val photoUrl: String) : (Int) -> Any? {
    override fun invoke(param1: Int): Any? {
        val param = UserAlbumPhoto()
        param.showUrlBig = photoUrl
        return ProfilePhotoFragCreator.create(param).get()
    }
}
