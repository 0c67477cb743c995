package observer

import com.dradalio.app.model.main.me.UserAlbumPhoto
import com.dradalio.app.sns.feature.frame.network.model.PackList
import com.dradalio.app.ui.activity.main.me.MyProfileActivity

/** Shows the requested album in the photo panel, with the user's avatar as the cover. */
class ProfileStateObserver(private val activity: MyProfileActivity) : (PackList<UserAlbumPhoto>?) -> Unit {
    override fun invoke(album: PackList<UserAlbumPhoto>?) {
        activity.photoPanel.setPhotos(activity.userInfo?.avatar, album?.list)
    }
}
