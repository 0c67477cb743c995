/*
 * Loads a list of photo URLs into the activity's album pager, unless the view model's cameraOnFlag
 * is true. It moves to the first page, creates the adapter the first time it is needed, replaces
 * the adapter's data and rebinds the scroll indicator to the new count.
 */
package app.task

import app.binding2.UserAlbumPhotoItem
import pager.BindingPagerAdapter
import app.viewmodel2.VideoMatchViewModel
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivity
import com.dradalio.app.widgets.ViewPagerScrollIndicator

class AnchorFilterPageUpdater(private val activity: AnchorFilterActivity) :
    (Any?) -> Unit {
    override fun invoke(any: Any?) {
        // A null or non-list value throws here.
        val urls = any as List<*>
        // A null or false flag lets the update run; only true skips it.
        if ((activity.viewModel as VideoMatchViewModel).cameraOnFlag.value != true) {
            activity.albumVp.setCurrentItem(0)
            activity.albumVp.setScrollDuration(250)
            if (activity.albumVp.adapter == null) {
                activity.albumVp.adapter = UserAlbumPhotoItem(activity)
            }
            (activity.albumVp.adapter as BindingPagerAdapter<Any?>?)!!.dataList = urls
            // The notify call must follow the dataList assignment so the pager redraws with the
            // new URLs.
            activity.albumVp.adapter?.notifyDataSetChanged()
            (activity.indicator as ViewPagerScrollIndicator?)!!.bind(
                urls.size,
                null,
                activity.albumVp
            )
        }
    }
}
