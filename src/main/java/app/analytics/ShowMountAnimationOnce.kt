/*
 * Plays the user's mount animation as an SVGA gift view at most once per calendar day. It compares
 * today's yyyy-MM-dd string with last_show_mount_date in EventTracker's store. A null user, or one
 * without needShowMountAnim, does nothing.
 */
package app.analytics

import android.text.TextUtils
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.frag.main.im.ChatFragment
import app.gift.dialog.GiftPreViewData
import app.gift.dialog.SvgaGiftItemView
import app.storage2.EventTracker
import java.text.SimpleDateFormat
import java.util.Date

/** Shows the mount animation at most once per day */
class ShowMountAnimationOnce(val fragment: ChatFragment) : (UserInfo?) -> Unit {
    override fun invoke(u: UserInfo?) {
        if (u != null && u.needShowMountAnim) {
            val date = Date(System.currentTimeMillis())
            // SimpleDateFormat uses the device's default time zone, so the day changes at local
            // midnight.
            val format = SimpleDateFormat("yyyy-MM-dd")
            val todayStr = format.format(date)
            val store = EventTracker.store
            val local = store.storage
            val lastDate = local.getString("last_show_mount_date", "") ?: ""
            var needShow = true
            // An empty stored date means the animation has never been recorded, so needShow stays
            // true.
            if (!TextUtils.isEmpty(lastDate)) {
                if (todayStr == lastDate) {
                    needShow = false
                } else {
                    // A stale date is cleared before showing again
                    store.put("last_show_mount_date", "")
                }
            }
            if (needShow) {
                fragment.getActivity()?.also {
                    val gift = GiftPreViewData(2,u.mountUrl,"car")
                    SvgaGiftItemView(it,gift, isMount = true).show()
                    // Today's date is saved only after the view is shown. With no activity nothing
                    // is stored, and the next call tries again.
                    store.put("last_show_mount_date",todayStr)
                }
            }
        }
    }
}
