package app.history.media

import androidx.fragment.app.Fragment
import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.ui.frag.main.me.ProfilePhotoFragCreator

/**
 * Builds the profile photo fragment for [albumPhoto]; used by
 * `VideoHistoryViewModel.showHistoryPhotos`.
 */
class ProfilePhotoLambda(val albumPhoto: UserAlbumPhoto) : (Int) -> Fragment {

    /**
     * The page index is not used; every call creates from the same albumPhoto.
     */
    override fun invoke(index: Int): Fragment = ProfilePhotoFragCreator.create(albumPhoto).get()
}
