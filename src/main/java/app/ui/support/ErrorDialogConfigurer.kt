/*
 * Sets up an icon builder with the ml drawable at a scaled size of 23. Its click handler may
 * finish the activity.
 */
package app.ui.support

import android.app.Activity
import app.appbar.IconBuilder
import app.async.StatusState
import app.util.calculateScale
import com.dradalio.app.R

class ErrorDialogConfigurer(
    private val shouldIntercept: (() -> Boolean)?,
    private val activity: Activity
) : (IconBuilder) -> Unit {

    override fun invoke(builder: IconBuilder) {
        builder.apply {
            icon = StatusState.Finished(R.drawable.ml)
            iconSize = 23.calculateScale()
            // If shouldIntercept is null or returns false, the activity finishes; only a true
            // result keeps it open.
            clickListener = {
                if (shouldIntercept?.invoke() != true) {
                    activity.finish()
                }
            }
        }
    }
}
