/*
 * Maps a page index to a profile photo fragment for one fixed album photo; since the index is not
 * read, every position gets the same photo.
 */
package app.viewmodel2

import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.ui.frag.main.me.ProfilePhotoFragCreator

class PhotoFragmentLambda(val photo: UserAlbumPhoto) : (Int) -> Any? {
    override fun invoke(param1: Int): Any? {
        return ProfilePhotoFragCreator.create(photo).get()
    }
}
