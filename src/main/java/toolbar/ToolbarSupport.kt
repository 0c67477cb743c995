package toolbar

import android.app.Activity
import app.appbar.AppBarView
import app.async.StatusState

/**
 * The standard app bar of a secondary page: a back icon at the start that closes the activity.
 */
object ToolbarSupport {

    @JvmStatic
    fun bind(appBar: AppBarView, activity: Activity) {
        appBar.start.addIconView {
            it.icon = StatusState.Finished(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            it.clickListener = { activity.onBackPressed() }
        }
    }

    @JvmStatic
    fun setup(appBar: AppBarView, activity: Activity) = bind(appBar, activity)
}
